/*
 * Builds a titleless dialog of three tappable texts and sends every tap through one onClick
 * switch. A tap on rate or on feedback logs a stat event and calls suppressMarketDialog. It then
 * leaves for the store page or the feedback screen. Any tap, cancel included, ends with dismiss.
 */
package com.tortemex.discovery.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortemex.discovery.R;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.MarketDialogHelper;

/**
 * 给个好评: the "rate us" dialog MainActivity shows on some launches (MarketDialogHelper). Rating
 * opens the app's page in the app store, feedback opens the feedback screen; either one stops
 * the dialog from coming back. Later only closes it.
 */
public class MarketFragment extends DialogFragment implements View.OnClickListener {

    public static void show(FragmentManager manager) {
        new MarketFragment().show(manager, "market");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, because DialogFragment applies the style when it builds the
        // dialog, and that happens before onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into its dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_market, container, false);
        view.findViewById(R.id.tv_market).setOnClickListener(this);
        view.findViewById(R.id.tv_feedback).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_market:
                StatReporter.onEvent("Market_rate");
                // This is called before the store lookup, so the dialog stays suppressed even when
                // no store app is found.
                MarketDialogHelper.suppressMarketDialog();
                Intent market = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName()));
                market.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // resolveActivity returns null when no installed app handles the market scheme,
                // and starting the intent anyway would throw ActivityNotFoundException.
                if (market.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(market);
                }
                break;
            case R.id.tv_feedback:
                StatReporter.onEvent("Market_feedback");
                MarketDialogHelper.suppressMarketDialog();
                ActivityLauncher.openFeedback(getActivity());
                break;
            // tv_cancel lands here, so a cancel tap only closes the dialog through the dismiss
            // below.
            default:
                break;
        }
        dismiss();
    }
}
