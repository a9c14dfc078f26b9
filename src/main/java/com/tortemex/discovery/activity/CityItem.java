/*
 * Plain holder pairing a city id with its display name.
 */
package com.tortemex.discovery.activity;

class CityItem
{
    
    String cityId;
    String cityName;

    CityItem()
    {
        super();
    }
}
