/*
 * Gson type token capturing ArrayList<Program> for MyProgramGsonListener, subclassed so the
 * generic argument survives erasure.
 */
package com.tortemex.discovery.activity;

import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class MyProgramListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Program>> {
    final MyProgramGsonListener outer;

    MyProgramListTypeToken(MyProgramGsonListener listener) {
        this.outer = listener;
    }
}
