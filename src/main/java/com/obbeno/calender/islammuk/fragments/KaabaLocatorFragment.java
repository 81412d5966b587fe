/*
 * Shows a map that draws a great-circle line from the device's location to a fixed target
 * coordinate and turns the camera to follow the device's compass heading. onCreate asks
 * LocationEnableHelper to turn location on, and the shared listener then starts LocationHandler,
 * either right away or later from onActivityResult. The map (onMapReady) and the first location
 * fix can arrive in either order, so each path stores its result and initMap draws only once both
 * exist. The rotation-vector sensor is registered only when the map and a location are both
 * present; each sensor event then rewrites the camera bearing. The MapView gets the fragment's
 * lifecycle calls passed on to it.
 */
package com.obbeno.calender.islammuk.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.interfaces.OnLocationEnabledListener;
import com.obbeno.calender.islammuk.util.LocationEnableHelper;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.LocationStatus;
import com.obbeno.calender.islammuk.util.OnLocationUpdateListener;

/**
 * Displays Kaaba Position using Device Compass
 */

public class KaabaLocatorFragment extends Fragment implements OnMapReadyCallback, SensorEventListener {

    /**
     * Set only when the map arrives before any location, so that the location callback knows it
     * must draw the map itself.
     */
    private boolean isMapReady = false;
    private OnFragmentInteractionListener mListener;
    private OnFragmentBackClickListener mBackListener;
    private MapView mMapView;
    private GoogleMap mMap;
    private SensorManager mSensorManager;
    /**
     * A 4x4 matrix; both getRotationMatrixFromVector and getOrientation accept 9- or 16-element
     * arrays.
     */
    private float[] mRotationMatrix = new float[16];
    private OnLocationEnabledListener mLocationEnableListener;
    private Location mLastLocation;
    /**
     * Azimuth, pitch and roll in radians from getOrientation; only the azimuth at index 0 is used.
     */
    private float[] mValues = new float[3];
    private Marker currentMarker;
    /**
     * Set from registerListener's return value, so it stays false when no rotation-vector sensor
     * can be registered; it blocks a second registration.
     */
    private boolean mRegistered = false;
    private ImageView calibration;
    private TextView  done;

    public KaabaLocatorFragment() {
        // Required empty public constructor
    }

    public static KaabaLocatorFragment newInstance() {
        KaabaLocatorFragment fragment = new KaabaLocatorFragment();
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same listener is called by LocationEnableHelper and by onActivityResult after the
        // location settings dialog.
        mLocationEnableListener = new OnLocationEnabledListener() {
            @Override
            public void onLocationEnable(LocationStatus locationStatus) {
                if(locationStatus == LocationStatus.ENABLED){
                    new LocationHandler(getActivity(), new OnLocationUpdateListener() {
                        @Override
                        public void onLocationChange(Location location) {
                            mLastLocation = location;
                            // If the map is not ready yet, onMapReady draws it later, since
                            // mLastLocation is already stored.
                            if(isMapReady){
                                initMap();
                            }
                            // Does nothing until the map exists as well.
                            registerRotationListener();
                        }

                        @Override
                        public void onError(String errorMessage) {
                            Toast.makeText(getActivity(), "Can not getLocation.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                else{
                    Toast.makeText(getActivity(), "Can not load without GPS.", Toast.LENGTH_SHORT).show();
                }
            }
        };
        new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kaaba_locator, container, false);
        calibration=view.findViewById(R.id.calibration);

        done=view.findViewById(R.id.done);
        // Hides the calibration image, the button itself and the detail view.
        done.setOnClickListener(v->{
            calibration.setVisibility(View.GONE);
            done.setVisibility(View.GONE);
            view.findViewById(R.id.detail).setVisibility(View.GONE);

        });
        Glide.with(getActivity()).load(R.drawable.compasscalibration).into(calibration);
        mMapView = view.findViewById(R.id.map_container);
        // MapView needs the fragment's lifecycle calls passed on: onCreate here, and onResume,
        // onPause and onDestroyView below.
        mMapView.onCreate(savedInstanceState);
        view.findViewById(R.id.back).setOnClickListener(v-> onButtonPressed());

        // A failure here is only printed; the map is still requested below.
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Initialize map.
        mMapView.getMapAsync(this);
        showMap();
        return view;
    }

    public void showMap(){

        GoogleMapOptions settings = new GoogleMapOptions();
        settings.rotateGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .compassEnabled(true)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(true)
                .scrollGesturesEnabled(true);

        SupportMapFragment.newInstance(settings);
    }

    /**
     * Stops only the compass updates; the map and its markers stay as they are.
     */
    public void hideMap(){
        unregisterRotationListener();
    }

    /**
     * If the map is not ready, initMap logs and returns, and onMapReady draws later with this
     * location.
     */
    public void setLocation(Location location){
        mLastLocation = location;
        initMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // Registers again after a pause, but only once the map and a location both exist.
        registerRotationListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Paired with the register call in onResume, so no sensor events arrive while the fragment
        // is paused.
        unregisterRotationListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mMapView.onDestroy();
    }

    private void registerRotationListener(){
        // SENSOR_DELAY_UI gives a rate suited to screen updates. registerListener returns false
        // when the device has no rotation-vector sensor, which shows the toast.
        if(mMap != null && mLastLocation != null && !mRegistered){
            mRegistered = mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR), SensorManager.SENSOR_DELAY_UI);
            if(!mRegistered){
                Toast.makeText(getActivity(), "Compass Not Available.", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void unregisterRotationListener(){
        if(mRegistered) {
            // Removes this listener from every sensor it was registered for.
            mSensorManager.unregisterListener(this);
            mRegistered = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the location settings request
        if (requestCode == LocationEnableHelper.REQUEST_LOCATION) {
            // Any other result code is ignored and the listener is not called.
            switch (resultCode){
                case Activity.RESULT_OK:{
                    mLocationEnableListener.onLocationEnable(LocationStatus.ENABLED);
                    break;
                }
                case Activity.RESULT_CANCELED:{
                    mLocationEnableListener.onLocationEnable(LocationStatus.DISABLED);
                    break;
                }
            }
        }
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public void onButtonPressed() {
        if (mBackListener != null) {
            // Passes the class name so the host can tell which fragment asked to go back.
            mBackListener.onFragmentBackClick(KaabaLocatorFragment.class.getName());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fetched at attach time so the sensor manager is present before any registration.
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // If the host activity does not implement the interface, back clicks do nothing.
        if (context instanceof OnFragmentBackClickListener) {
            mBackListener = (OnFragmentBackClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        mBackListener = null;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Without a location there is nothing to orient.
        if(mLastLocation == null){
            return;
        }
        // Turns the rotation vector into a matrix and then into angles; the azimuth comes out in
        // radians, from -π to π, so from -180 to 180 degrees after conversion.
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, sensorEvent.values);
        SensorManager.getOrientation(mRotationMatrix, mValues);

        // Current Bearing
        float currentValue = 0;

        if(mMap != null) {
            currentValue = mMap.getCameraPosition().bearing;
        }

        // Azimuth in degrees
        float newValue = (float) Math.toDegrees(mValues[0]);

        // Compares whole degrees to skip needless camera moves: a bearing of 45.3 and an azimuth
        // of 44.8 both round to 45, so the event is dropped.
        if(Math.round(currentValue) == Math.round(newValue)){
            System.out.println("bearing and degrees are the same.");
            return;
        }

        CameraPosition currentPlace = mMap.getCameraPosition();
        // Keeps the target, zoom and tilt and replaces only the bearing, so the map turns in
        // place.
        CameraPosition cameraPosition = new CameraPosition(currentPlace.target, currentPlace.zoom, currentPlace.tilt, newValue);
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

        // Only accuracy reports of the registered rotation-vector sensor show a toast. Reports from
        // every other sensor are ignored.
        if(sensor.getType() == Sensor.TYPE_ROTATION_VECTOR){
            // Reports other than high, medium or low accuracy show no toast.
            switch (i){
                case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:{
                    Toast.makeText(getActivity(), "High", Toast.LENGTH_SHORT).show();
                    break;
                }
                case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:{
                    Toast.makeText(getActivity(), "Medium", Toast.LENGTH_SHORT).show();
                    break;
                }
                case SensorManager.SENSOR_STATUS_ACCURACY_LOW:{
                    Toast.makeText(getActivity(), "Low", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Whichever of map and location arrives last triggers initMap.
        mMap = googleMap;
        if(mLastLocation != null){
            initMap();
        }
        else{
            isMapReady = true;
        }
    }

    private void initMap(){

        // Both the map and a location are needed, because the camera, markers and line depend on
        // each of them.
        if(mMap == null || mLastLocation == null){
            Log.w("KabaaLocatorFragment", "Ignoring since mMap or mLastLocation is null");
            return;
        }

        // Registered here because this is the first point where the map and a location are both
        // known to exist.
        registerRotationListener();

        LatLng currentLatLng = new LatLng(mLastLocation.getLatitude(), mLastLocation.getLongitude());
        // The fixed target point, which is used for the first marker and for the far end of the
        // line.
        LatLng meccaPlace = new LatLng( 21.4224698, 39.8262066);

        // If neither fine nor coarse location permission is held, nothing is drawn, though the
        // compass listener above is already registered.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mMap.setMyLocationEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setCompassEnabled(false);
        float zoom = 13.0f;
        // Centres on the user at zoom 13 and keeps the current bearing, so the sensor updates
        // still decide the rotation.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, zoom));
        // Removes the markers and line from an earlier call, so repeated location fixes do not
        // stack copies.
        mMap.clear();

        mMap.addMarker(
                new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_qibla_compass))
                        .title(getString(R.string.kaaba))
                        .position(meccaPlace));
        mMap.addMarker(
                new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_qibla_man))
                        .title(getString(R.string.current_location))
                        .position(currentLatLng))
                .setAlpha(2.7f);
        // A geodesic line follows the great circle, the shortest path over the earth, rather than
        // a straight line on the flat map.
        mMap.addPolyline(new PolylineOptions()
                .geodesic(true)
                .add(currentLatLng)
                .add(meccaPlace)
                .color(Color.BLUE));
    }
}
