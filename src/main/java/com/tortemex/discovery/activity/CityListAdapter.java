/*
 * Adapts the activity's cities list to a list view. It reads the list straight from
 * LiveListCityActivity on every call rather than holding its own copy, so a replaced or changed
 * list shows once the view refreshes. Each row is inflated from live_list_city_item once, and its
 * name TextView is cached in a CityViewHolder tag for reuse.
 */
package com.tortemex.discovery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.tortemex.discovery.R;

public class CityListAdapter extends BaseAdapter
{
    
    final LiveListCityActivity activity;
    private final LayoutInflater inflater;

    public CityListAdapter(LiveListCityActivity activity, Context context)
    {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list can render before any cities arrive.
        int i = 0;
        if (activity.cities == null)
        {
            i = 0;
        } else
        {
            i = activity.cities.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        // Returns null for every position, so row data is read from activity.cities by index
        // instead, as the click listener does.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return (long)i;
    }
    
    @Override
    public View getView(int i, View v, ViewGroup vgroup)
    {
        CityViewHolder cityviewholder=null;
        // A null v means there is no recycled row to reuse, so a new one is inflated and tagged.
        if(v == null)
        {
            cityviewholder = new CityViewHolder();
            v = inflater.inflate(R.layout.live_list_city_item, vgroup, false);
            cityviewholder.nameView = (TextView)v.findViewById(R.id.name);
            v.setTag(cityviewholder);
        }
        else
        {
            cityviewholder = (CityViewHolder)v.getTag();
        }
        TextView textview = cityviewholder.nameView;
        textview.setText(activity.cities.get(i).cityName);
        return v;
    }
}
