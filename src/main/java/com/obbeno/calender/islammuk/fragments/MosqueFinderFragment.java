/*
 * Control runs in a chain. onCreateView asks the child SupportMapFragment for its map, and
 * onMapReady stores it in mMap and calls handleLocation, which checks the location permission and
 * asks LocationEnableHelper to switch location on. The answer reaches mLocationEnableListener
 * either directly or, after a settings dialog, through onActivityResult. On ENABLED, a
 * LocationHandler reports fixes; each fix recentres the map and asks the view model for mosques at
 * "lat,lng". The view model's LiveData, observed since onViewCreated, then draws the markers on
 * mMap, and the back button reports to a host that implements OnFragmentBackClickListener.
 */
package com.obbeno.calender.islammuk.fragments;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.obbeno.calender.islammuk.R;
import com.obbeno.calender.islammuk.interfaces.OnFragmentBackClickListener;
import com.obbeno.calender.islammuk.interfaces.OnLocationEnabledListener;
import com.obbeno.calender.islammuk.models.MosqueLocationData;
import com.obbeno.calender.islammuk.util.CustomSnackbar;
import com.obbeno.calender.islammuk.util.LocationEnableHelper;
import com.obbeno.calender.islammuk.util.LocationHandler;
import com.obbeno.calender.islammuk.util.LocationPermissionHelper;
import com.obbeno.calender.islammuk.util.LocationStatus;
import com.obbeno.calender.islammuk.util.OnLocationUpdateListener;
import com.obbeno.calender.islammuk.util.Status;
import com.obbeno.calender.islammuk.viewmodels.MosqueFinderViewModel;

/**
 * Shows the mosques near the user on a map. Once the map is ready the position is fetched, and the
 * mosques around it come from MosqueFinderViewModel.
 */
public class MosqueFinderFragment extends Fragment implements OnMapReadyCallback {

    private OnFragmentBackClickListener mBackListener;
    private MosqueFinderViewModel mViewModel;
    private OnLocationEnabledListener mLocationEnableListener;
    private GoogleMap mMap;
    /**
     * Root view that the error snackbar attaches to.
     */
    private View parent;

    /**
     * Camera zoom used when centring on the device location.
     */
    private float DEFAULT_ZOOM = 14;

    public static MosqueFinderFragment newInstance() {
        return new MosqueFinderFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mosque_finder, container, false);
        parent = view.findViewById(R.id.parent);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then mMap is null and the observer drops
        // results.
        mapFragment.getMapAsync(this);
        view.findViewById(R.id.back).setOnClickListener(v -> onButtonPressed());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProviders scopes the model to this fragment, so it outlives a rotation; init
        // runs each time the view is made.
        mViewModel = ViewModelProviders.of(this).get(MosqueFinderViewModel.class);
        mViewModel.init();
        // A SUCCESS list puts one marker per mosque; an ERROR shows its message.
        mViewModel.getPlaceLiveData().observe(getViewLifecycleOwner(), resource -> {
            // Results that arrive before the map is ready are dropped, not queued.
            if (resource == null || mMap == null) return;
            if (resource.getStatus() == Status.status.SUCCESS) {
                // Markers are only added here. The previous position's markers are removed by
                // mMap.clear() on the next location fix.
                for (MosqueLocationData mosque : resource.getData()) {
                    mMap.addMarker(new MarkerOptions()
                            .position(new LatLng(mosque.getLat(), mosque.getLng()))
                            .title(mosque.getName()));
                }
            } else if (resource.getStatus() == Status.status.ERROR) {
                // The snackbar's action does nothing, and it is shown through CustomSnackbar's
                // static show.
                new CustomSnackbar(parent, getContext(), "Close", resource.getMessage(), () -> {
                });
                CustomSnackbar.show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Location handling starts only after the map exists, so the mosques have a map to go on.
        handleLocation();
    }

    /**
     * Location is enabled only once permission is held. Without permission, it is requested.
     */
    public void handleLocation() {
        // The listener is kept in a field so that onActivityResult can later pass the settings
        // dialog's answer to the same code.
        mLocationEnableListener = locationStatus -> {
            if (locationStatus == LocationStatus.ENABLED) {
                // The LocationHandler is created but not stored; its updates go to the callbacks
                // below.
                new LocationHandler(getActivity(), new OnLocationUpdateListener() {
                    @Override
                    public void onLocationChange(Location location) {
                        // A null fix is ignored and leaves the map as it was.
                        if (location == null) return;
                        // Clearing first removes the previous position's markers before the new
                        // search fills the map again.
                        mMap.clear();
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                new LatLng(location.getLatitude(), location.getLongitude()), DEFAULT_ZOOM));
                        // The query is latitude and longitude joined by a comma, for example
                        // 51.5284,-0.1631.
                        mViewModel.getMosqueData(location.getLatitude() + "," + location.getLongitude());
                    }

                    @Override
                    public void onError(String msg) {
                        Toast.makeText(getActivity(), "Can not get location", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (locationStatus == LocationStatus.DISABLED) {
                Toast.makeText(getActivity(), "To use this feature, please enable location", Toast.LENGTH_SHORT).show();
            } else {
                // Any status other than ENABLED or DISABLED falls here.
                Toast.makeText(getActivity(), "Unsupported device", Toast.LENGTH_SHORT).show();
            }
        };
        if (LocationPermissionHelper.hasLocationPermission(getActivity())) {
            new LocationEnableHelper().enableLocation(getActivity(), mLocationEnableListener, true);
        } else {
            // The request is made on the activity, so the permission answer goes to the activity
            // rather than to this fragment.
            LocationPermissionHelper.requestLocationPermission(getActivity());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the location settings request
        if (requestCode == LocationEnableHelper.REQUEST_LOCATION && mLocationEnableListener != null) {
            // Only OK and CANCELED are mapped; any other result code is ignored, and a null
            // listener means handleLocation has not run yet.
            if (resultCode == Activity.RESULT_OK) {
                mLocationEnableListener.onLocationEnable(LocationStatus.ENABLED);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                mLocationEnableListener.onLocationEnable(LocationStatus.DISABLED);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets no back clicks, and the button then
        // does nothing.
        if (context instanceof OnFragmentBackClickListener) {
            mBackListener = (OnFragmentBackClickListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment never calls into an activity it has left.
        mBackListener = null;
    }

    public void onButtonPressed() {
        if (mBackListener != null) {
            // The fragment's class name tells the host which screen asked to go back.
            mBackListener.onFragmentBackClick(MosqueFinderFragment.class.getName());
        }
    }
}
