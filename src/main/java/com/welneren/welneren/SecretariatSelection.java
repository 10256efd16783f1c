/*
 * Shows the GP list stored at login as rows in a RecyclerView. Each GP is flattened into a list of
 * seven strings for SecretariatListAdapter, with this activity as its click listener. Back does
 * not leave the screen directly: it asks for confirmation and hands Ok to SecretariatExitListener.
 */
package com.welneren.welneren;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attendance.SecretariatListAdapter;
import app.attendance.listeners.SecretariatExitListener;
import app.attendance.prefs.PreferenceStore;
import app.model.GpDetail;

import com.welneren.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the secretariats of the user's GPs; a tap opens the category screen for that one.
 */
public class SecretariatSelection extends AppCompatActivity implements SecretariatListAdapter.SecretariatClickListener {
    public String gpCode, gpName, secretariatCode, secretariatName, capturedLatitude, capturedLongitude;
    /** One row a GP, in the order the adapter reads: 0 gp code, 1 gp name, 2 geo tag flag,
     * 3 secretariat code, 4 secretariat name, 5 latitude, 6 longitude. */
    public ArrayList<ArrayList<String>> secretariatList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secretariat_selection);

        List<GpDetail> gpDetails = PreferenceStore.getInstance(this).getGpDetails();
        // A null stored list, as before any login has stored one, leaves secretariatList empty, so
        // the screen shows no rows.
        if (gpDetails != null) {
            for (GpDetail gpDetail : gpDetails) {
                // Each row is a new ArrayList copied from Arrays.asList, so it can be resized. A
                // getter that returns null leaves null in that slot.
                secretariatList.add(new ArrayList<>(Arrays.asList(gpDetail.getGpCode(), gpDetail.getGpName(),
                        gpDetail.getGeoTagFlag(), gpDetail.getSecretariatCode(), gpDetail.getSecretariatName(),
                        gpDetail.getLatitude(), gpDetail.getLongitude())));
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rvSecretariats);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SecretariatListAdapter(secretariatList, this));
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back only opens this dialog. Cancel closes it, and
        // Ok is handled by SecretariatExitListener.
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage(R.string.exit)
                .setPositiveButton("Ok", new SecretariatExitListener(this))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
