/*
 * Captures the generic type List<Program> for Gson, which cannot recover element types from a
 * plain List class at runtime because of erasure.
 */
package com.tortemex.discovery.activity;

import com.google.gson.reflect.TypeToken;
import com.tortemex.discovery.model.Program;

import java.util.List;

/**
 * The Class HotPlayProgramListTypeToken.
 */
class HotPlayProgramListTypeToken extends TypeToken<List<Program>> {
    
    private final HotPlayProgramListActivity activity;
    
    HotPlayProgramListTypeToken(HotPlayProgramListActivity activity) {
        this.activity = activity;
    }
    
}//end HotPlayProgramListTypeToken
