/*
 * Gson type token whose subclass keeps ArrayList<Program> as a full generic type for parsing JSON
 * arrays of programs.
 */
package com.tortemex.discovery.car;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.ArrayList;

class ProgramListTypeToken extends TypeToken<ArrayList<Program>> {

  final CarProgramListActivity activity;

  ProgramListTypeToken(CarProgramListActivity activity) {
    this.activity = activity;
  }
}
