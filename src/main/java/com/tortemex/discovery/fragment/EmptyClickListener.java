/*
 * Click listener tied to a ProgramAdapter whose onClick does nothing, so a click on its view has
 * no effect.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

class EmptyClickListener implements View.OnClickListener
{
    final ProgramAdapter adapter;

    EmptyClickListener(ProgramAdapter programAdapter)
    {
        adapter = programAdapter;
    }

    @Override
    public void onClick(View v)
    {
    }
}
