/*
 * Subclassing Gson's TypeToken captures ArrayList<Program>, so getType can tell JsonUtils the
 * element type when parsing the program array.
 */
package com.tortemex.discovery.activity;

import android.support.annotation.NonNull;

import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

/*package*/ class OtherPersonalPageProgramListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Program>> {
    final ProgramListResponseListener listener;

    /*package*/ OtherPersonalPageProgramListTypeToken(@NonNull ProgramListResponseListener listener) {
        this.listener = listener;
    }
}
