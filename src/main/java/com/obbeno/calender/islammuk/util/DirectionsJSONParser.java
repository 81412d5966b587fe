/*
 * Turns a Directions API JSON response into one list of string maps per route, decoding each
 * step's encoded polyline into points. parse walks routes, legs and steps in order, and decodePoly
 * supplies the coordinates.
 */
package com.obbeno.calender.islammuk.util;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionsJSONParser {
    /**
     * A method to parse the Google Directions JSON object into a List of Lists.
     * Each inner List holds the distance and duration HashMaps of every leg,
     * followed by lat/lng HashMaps of the decoded polyline points.
     */
    public List<List<HashMap<String, String>>> parse(JSONObject directions) {
        List<List<HashMap<String, String>>> results=new ArrayList<>();
        try {
            JSONArray routes=directions.getJSONArray("routes");
            for (int i=0;i < routes.length();i++) {
                JSONArray legs=((JSONObject)routes.get(i)).getJSONArray("legs");
                // For each leg this list gets a distance map, then a duration map, then that leg's
                // points. With two legs, the second leg's maps come after the first leg's points,
                // so readers must check keys rather than positions.
                List<HashMap<String, String>> path=new ArrayList<>();
                for (int j=0;j < legs.length();j++) {
                    JSONObject tempDistance=((JSONObject)legs.get(j)).getJSONObject("distance");
                    HashMap<String, String> hmDistance=new HashMap<String, String>();
                    hmDistance.put("distance",tempDistance.getString("text"));
                    JSONObject tempDuration=((JSONObject)legs.get(j)).getJSONObject("duration");
                    HashMap<String, String> hmDuration=new HashMap<String, String>();
                    hmDuration.put("duration",tempDuration.getString("text"));
                    path.add(hmDistance);
                    path.add(hmDuration);
                    JSONArray steps=((JSONObject)legs.get(j)).getJSONArray("steps");
                    for (int k=0;k < steps.length();k++) {
                        String polyline=(String)((JSONObject)((JSONObject)steps.get(k)).get("polyline")).get("points");
                        List<LatLng> list=decodePoly(polyline);
                        for (int l=0;l < list.size();l++) {
                            HashMap<String, String> hm=new HashMap<>();
                            hm.put("lat",Double.toString(list.get(l).latitude));
                            hm.put("lng",Double.toString(list.get(l).longitude));
                            path.add(hm);
                        }
                    }
                }
                results.add(path);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return results;
    }

    /**
     * Method to decode polyline points
     */
    private List<LatLng> decodePoly(String encoded) {
        // Uses the standard encoded polyline format: each value is a series of 5-bit chunks offset
        // by 63, low chunk first, with 0x20 set on every chunk except the last. Each value is a
        // delta from the previous point.
        List<LatLng> poly=new ArrayList<>();
        int index=0,len=encoded.length();
        int lat=0,lng=0;
        while (index < len) {
            int b,shift=0,result=0;
            do {
                b=encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift+=5;
            } while (b >= 0x20);
            // Zig-zag sign decoding: an odd result means a negative value, so 3 gives ~1 = -2 and
            // 4 gives 2.
            int dlat=((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lat+=dlat;
            shift=0;
            result=0;
            do {
                b=encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift+=5;
            } while (b >= 0x20);
            int dlng=((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng+=dlng;
            // Coordinates are stored multiplied by 1E5, so a running lat of 3850000 becomes 38.5.
            LatLng p=new LatLng((((double)lat / 1E5)),
                    (((double)lng / 1E5)));
            poly.add(p);
        }
        return poly;
    }
}
