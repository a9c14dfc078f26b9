package com.tortemex.discovery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener
{

    final LiveListCityActivity activity;

    CityItemClickListener(LiveListCityActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // Opens LiveListActivity for the tapped city. It passes record under key_recordv, the
        // city name as title, id fixed at "5", and cityid.
        Intent intent = new Intent(activity, com.tortemex.discovery.activity.LiveListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_recordv", activity.record);
        intent.putExtras(bundle);
        intent.putExtra("title", activity.cities.get(i).cityName);
        intent.putExtra("id", "5");
        intent.putExtra("cityid", activity.cities.get(i).cityId);
        activity.startActivity(intent);
    }
}
