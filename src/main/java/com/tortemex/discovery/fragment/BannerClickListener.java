/*
 * Handles a tap on a home page banner. It reports the banner's position as a stat event, then
 * reads the BannerData in the view's tag and branches on its numeric redirect type. Types 1, 3 and
 * 7 build a one-item PlayList and pass it to the fragment's callback; types 2, 4 and 5 open detail
 * or list screens; type 6 opens the activity URL in a web view. Each branch builds a RecordV with
 * type and vid1 "other", tag "t1" and vid2 "hpage", and sets ptype and vid3 per branch.
 */
package com.tortemex.discovery.fragment;

import android.view.View;

import com.tortemex.discovery.model.Audio;
import com.tortemex.discovery.model.BannerData;
import com.tortemex.discovery.model.DemandAudio;
import com.tortemex.discovery.model.LiveAudio;
import com.tortemex.discovery.model.PlayList;
import com.tortemex.discovery.model.RecordV;
import com.tortemex.discovery.stat.StatReporter;
import com.tortemex.discovery.toolbox.ActivityLauncher;
import com.tortemex.discovery.toolbox.AudioPlayController;

import java.util.ArrayList;

class BannerClickListener
    implements android.view.View.OnClickListener
{

    final MainFragment fragment;
    /**
     * Used only as the value of the stat event.
     */
    final int position;

    BannerClickListener(MainFragment mainfragment, int i)
    {
        fragment = mainfragment;
        position = i;
    }

    public void onClick(View view)
    {
        // For example, position 2 sends the value "2".
        StatReporter.reportEvent("H_page_banner", (new StringBuilder()).append("").append(position).toString());
        BannerData bannerdata = (BannerData)view.getTag();
        // parseInt throws NumberFormatException for a null or non-numeric redirect type, and
        // nothing here catches it.
        int redirectType = Integer.parseInt(bannerdata.getRedirectType());
        String redirectId = bannerdata.getRedirectId();
        String activityUrl = bannerdata.getActivityUrl();
        String bannerTitle = bannerdata.getBannerTitle();
        String categoryType = bannerdata.getCategoryType();
        switch (redirectType)
        {
        // Unknown redirect types, including 0, do nothing.
        default:
            return;

        case 1: // '\001'
        {
            DemandAudio demandaudio = bannerdata.getResourceInfo();
            ArrayList<Audio> audios = new ArrayList<Audio>();
            audios.add(demandaudio);
            // The demand audio is the only entry, with start index 0 and first argument 1.
            PlayList playlist = new PlayList(1, audios, 0);
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("ra");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            recordv.setVid3(String.valueOf(demandaudio.getProgramId()));
            fragment.callback.onPlayChange(playlist, true, false, recordv);
            // Besides switching playback, this passes the audio id and program id to
            // playRecordCommand, which type 7 does not do.
            AudioPlayController.playRecordCommand(String.valueOf(demandaudio.getId()), String.valueOf(demandaudio.getProgramId()));
            return;
        }

        case 3: // '\003'
        {
            ArrayList<Audio> audios = new ArrayList<Audio>();
            // Type 3 converts the banner's TV details to a LiveAudio and uses PlayList first
            // argument 2 and ptype "la". Its vid3 is the live audio's id rather than a program id.
            LiveAudio liveaudio = bannerdata.getTvDetails().convertToTv();
            audios.add(liveaudio);
            PlayList playlist = new PlayList(2, audios, 0);
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("la");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            recordv.setVid3(String.valueOf(liveaudio.getId()));
            fragment.callback.onPlayChange(playlist, true, false, recordv);
            return;
        }

        case 5: // '\005'
        {
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("ra");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            // This branch sets no vid3 and passes the redirect id, title and category type on.
            ActivityLauncher.openProgramListChecked(fragment.getActivity(), redirectId, bannerTitle, categoryType, recordv);
            return;
        }

        case 4: // '\004'
        {
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("ra");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            // A recommand type of exactly "1" opens the special detail screen; null or any other
            // value opens the special program screen.
            if (bannerdata.getRecommandType() != null && bannerdata.getRecommandType().equals("1"))
            {
                ActivityLauncher.openSpecialDetail(fragment.getActivity(), redirectId, recordv);
                return;
            } else
            {
                ActivityLauncher.openSpecialProgram(fragment.getActivity(), redirectId, recordv);
                return;
            }
        }

        case 2: // '\002'
        {
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("ra");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            // String.valueOf turns a null redirect id into the text "null" rather than throwing.
            recordv.setVid3(String.valueOf(redirectId));
            ActivityLauncher.openProgramDetail(fragment.getActivity(), redirectId, recordv);
            return;
        }

        case 6: // '\006'
            // The banner title becomes the page title.
            ActivityLauncher.openWebView(fragment.getActivity(), bannerTitle, activityUrl, true, false);
            return;

        case 7: // '\007'
        {
            DemandAudio demandaudio = bannerdata.getResourceInfo();
            ArrayList<Audio> audios = new ArrayList<Audio>();
            audios.add(demandaudio);
            PlayList playlist = new PlayList(1, audios, 0);
            RecordV recordv = new RecordV();
            recordv.setType("other");
            recordv.setTag("t1");
            recordv.setPtype("ra");
            recordv.setVid1("other");
            recordv.setVid2("hpage");
            recordv.setVid3(String.valueOf(demandaudio.getProgramId()));
            // Type 7 builds the same PlayList and record as type 1, but calls onPlayStart with the
            // audio and sends no play record command.
            fragment.callback.onPlayStart(playlist, recordv, demandaudio);
            return;
        }
        }
    }
}
