package app.attendance.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import app.model.GpDetail;

/**
 * The app's one preferences file: the login's username, version and session, the server's
 * accuracy and distance limits, and the GP list as JSON under "GPDETAILS".
 */
public class PreferenceStore {
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("WelneRen", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public String getUsername() {
        return preferences.getString("username", "");
    }

    public String getSession() {
        return preferences.getString("session", "");
    }

    public String getVersion() {
        return preferences.getString("version", "");
    }

    /** The GP list stored at login, or null before any login stored one. */
    public List<GpDetail> getGpDetails() {
        String json = preferences.getString("GPDETAILS", null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<List<GpDetail>>() { }.getType());
    }
}
