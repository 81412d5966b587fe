/*
 * Lets the user pin a mosque on a map and save it as a self-pinned mosque record. onCreate asks
 * for location to be enabled, and onCreateView wires the Done and back buttons and requests the
 * map asynchronously. onMapReady stores the map and calls handleLocation, which checks permission,
 * enables location and starts a LocationHandler. The first location fix centres the map and opens
 * the place picker once. The picker result sets markerPosition and adds a draggable marker, and
 * dragging updates the position. Done saves through MosqueRepository and goes back.
 */
package com.obbeno.calender.islammuk.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.dbhealper.MosqueRepository;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.interfaces.OnLocationEnabledListener;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.util.LocationEnableHelper;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.LocationPermissionHelper;
import com.obbeno.calender.islammuk.util.LocationStatus;
import com.obbeno.calender.islammuk.util.OnLocationUpdateListener;

import java.util.Calendar;
import java.util.Objects;

public class PinMosqueFragment extends Fragment implements OnMapReadyCallback, GoogleApiClient.OnConnectionFailedListener {

    private OnFragmentBackClickListener mBackListener;
    /**
     * Null until onMapReady. updateLocationUI returns without doing anything while it is unset.
     */
    private GoogleMap mMap;

    /**
     * Zoom level used for the single camera move on the first location fix.
     */
    private float DEFAULT_ZOOM = 17;

    private static GoogleApiClient mGoogleApiClient;

    /**
     * Request code for the place picker, matched in onActivityResult.
     */
    private final static int PLACE_PICKER_REQUEST = 21;
    /**
     * Replaced by handleLocation. onActivityResult forwards location-settings results to whichever
     * listener is current at that time.
     */
    private OnLocationEnabledListener mLocationEnableListener;

    private Location mLastKnownLocation = null;
    private ImageView doneButton;
    /**
     * Makes sure the camera jump and the place picker happen only on the first non-null fix for
     * this fragment instance.
     */
    private boolean isMarkerAdded = false;

    public PinMosqueFragment() {

    }

    public static PinMosqueFragment newInstance() {
        PinMosqueFragment fragment = new PinMosqueFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first listener only shows a toast with the status name when location is not ENABLED.
        mLocationEnableListener = locationStatus -> {
            if (locationStatus != LocationStatus.ENABLED)
                Toast.makeText(getActivity(), "" + locationStatus.name(), Toast.LENGTH_SHORT).show();
        };
        new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pin_mosque, container, false);

        doneButton = view.findViewById(R.id.buttonDoneImageView);
        doneButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View view) {
                                              // markerPosition stays null until a picker result or
                                              // a marker drag sets it, so Done only shows a toast
                                              // until then.
                                              if (null != markerPosition) {
                                                  // The current time's Date.toString() text fills the
                                                  // first and last fields, and "SelfPinned" is used
                                                  // for two other fields. After the insert, the
                                                  // fragment navigates back.
                                                  new MosqueRepository(getActivity().getApplication(), "", null).insertMosquesSelfPinned(
                                                          new MosqueLocationData(Calendar.getInstance().getTime().toString(),
                                                                  "SelfPinned", "",
                                                                  markerPosition.latitude,
                                                                  markerPosition.longitude,
                                                                  "SelfPinned", Calendar.getInstance().getTime().toString()));
                                                  onButtonPressed();
                                              } else {
                                                  Toast.makeText(getActivity(), "Marker Position Not Set", Toast.LENGTH_SHORT).show();
                                              }
                                          }
                                      }

        );


        // The map is a child fragment from the layout. getMapAsync calls onMapReady later, and
        // that call starts the location flow.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        view.findViewById(R.id.back).setOnClickListener(view1 -> onButtonPressed());
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentBackClickListener) {
            mBackListener = (OnFragmentBackClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBackListener = null;
    }

    public void onButtonPressed() {
        if (mBackListener != null) {
            mBackListener.onFragmentBackClick(PinMosqueFragment.class.getName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // result of the location settings request
            case LocationEnableHelper.REQUEST_LOCATION: {
                // Only RESULT_OK and RESULT_CANCELED are forwarded. Any other result code is
                // ignored.
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        mLocationEnableListener.onLocationEnable(LocationStatus.ENABLED);
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        mLocationEnableListener.onLocationEnable(LocationStatus.DISABLED);
                        break;
                    }
                }
                break;
            }

            case PLACE_PICKER_REQUEST: {
                if (resultCode == Activity.RESULT_OK) {

                    Place place = PlacePicker.getPlace(getActivity(), data);

                    // Setting markerPosition here lets Done save the picked place even if the
                    // marker is never dragged.
                    markerPosition = new LatLng(place.getLatLng().latitude, place.getLatLng().longitude);

                    // The marker drawable must be a BitmapDrawable for this cast. It is scaled to
                    // 90 by 120 pixels without filtering.
                    Bitmap masjidMarker = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_masjid_marker)).getBitmap();
                    Bitmap resizedBitmap = Bitmap.createScaledBitmap(masjidMarker, 90, 120, false);
                    mMap.addMarker(new MarkerOptions().position(new LatLng(place.getLatLng().latitude, place.getLatLng().longitude))
                            .draggable(true)
                            .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap)));
                }
                break;
            }
        }
    }


    /**
     * Builds a listener that starts location updates once location is ENABLED. Without permission,
     * it only requests permission, and no location work starts in that branch.
     */
    public void handleLocation() {

        mLocationEnableListener = new OnLocationEnabledListener() {

            @Override
            public void onLocationEnable(LocationStatus locationStatus) {
                if (locationStatus == LocationStatus.ENABLED) {
                    // Each location update from LocationHandler goes to updateLocationUI. An error
                    // only shows a toast.
                    new LocationHandler(getActivity(), new OnLocationUpdateListener() {
                        @Override
                        public void onLocationChange(Location location) {
                            updateLocationUI(location);


                        }

                        @Override
                        public void onError(String msg) {
                            Toast.makeText(getActivity(), "Can not get location", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else if (locationStatus == LocationStatus.DISABLED) {
                    Toast.makeText(getActivity(), "To use this feature, please enable location", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "Unsupported device", Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (LocationPermissionHelper.hasLocationPermission(getActivity())) {
            new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, true);
        } else {
            LocationPermissionHelper.requestLocationPermission(getActivity());
        }
    }

    /**
     * Latest chosen coordinates, set by the picker result or a drag end and read by the Done
     * button.
     */
    LatLng markerPosition = null;

    @SuppressLint("MissingPermission")
    final void updateLocationUI(Location location) {
        if (mMap == null) {
            return;
        }
        try {

            if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(this.getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            //Marker
            mMap.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
                @Override
                public void onMarkerDragStart(Marker marker) {
                    Log.d("System out", "onMarkerDragStart..." + marker.getPosition().latitude + "..." + marker.getPosition().longitude);
                }

                @Override
                public void onMarkerDragEnd(Marker marker) {
                    Log.d("System out", "onMarkerDragEnd..." + marker.getPosition().latitude + "..." + marker.getPosition().longitude);
                    // When a drag ends, the new position is stored for Done and the camera is
                    // animated to it.
                    markerPosition = new LatLng(marker.getPosition().latitude, marker.getPosition().longitude);
                    mMap.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
                }

                @Override
                public void onMarkerDrag(Marker marker) {
                    Log.i("System out", "onMarkerDrag...");
                }
            });
            // Turns on the map's my-location dot and button. The permission check above is why the
            // MissingPermission warning is suppressed.
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);

            mLastKnownLocation = location;
            // Only the first non-null fix moves the camera and opens the picker. Later fixes only
            // update mLastKnownLocation.
            if (mLastKnownLocation != null && !isMarkerAdded) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(mLastKnownLocation.getLatitude(),
                                mLastKnownLocation.getLongitude()), DEFAULT_ZOOM));

                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                // Starting the picker from the fragment sends its result to this fragment's
                // onActivityResult with code 21. build() can throw the two Play services
                // exceptions caught below.
                startActivityForResult(builder.build(getActivity()), PLACE_PICKER_REQUEST);
                isMarkerAdded = true;

            }
        } catch (SecurityException e) {
            Log.e("Exception: %s", e.getMessage());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Google Play services is not available", Toast.LENGTH_SHORT).show();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Please update Google Play services", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        handleLocation();

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Prints the connection error and shows it in a short toast.
        System.out.println(connectionResult.getErrorMessage());
        Toast.makeText(getActivity(), connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();

    }
}
