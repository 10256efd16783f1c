/*
 * Shows one row per package name, with the app label and icon looked up from PackageManager each
 * time a row is bound. A package that cannot be found leaves that row's views unchanged, so a
 * recycled row keeps its earlier label and icon.
 */
package app.attendance;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welneren.R;

import java.util.List;

public class SpoofingAppAdapter extends RecyclerView.Adapter {

    /**
     * The package names to show, held by reference. Its size is the row count.
     */
    public List<String> appPackages;
    public SpoofingClickListener listener;
    /**
     * Used only to reach the PackageManager when a row is bound.
     */
    public Context context;


    public class SpoofingViewHolder extends RecyclerView.ViewHolder {

        public TextView labelView;
        public ImageView iconView;

        /**
         * Finds the label and icon views. The listener argument is not kept.
         */
        public SpoofingViewHolder(View itemView, SpoofingClickListener listener) {
            super(itemView);
            labelView = (TextView) itemView.findViewById(R.id.textname);
            iconView = (ImageView) itemView.findViewById(R.id.imageView);

        }

    }

    public SpoofingAppAdapter(Context context, List<String> appPackages, SpoofingClickListener listener) {
        this.appPackages = appPackages;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return appPackages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.spoofinglist, parent, false);

        return (new SpoofingViewHolder(itemView, listener));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SpoofingViewHolder spoofingViewHolder = (SpoofingViewHolder) holder;
        try {
            // An index outside the list, or any other failure, is caught by the outer empty
            // handler.
            String packageName = appPackages.get(position);

            String appName;
            Drawable icon;

            // NameNotFoundException covers a package that is not installed. The label is set
            // before the icon lookup, so a failure there can leave a new label beside an old icon.
            try {

                PackageManager packageManager = context.getPackageManager();
                // GET_META_DATA is requested, but only the label comes from this ApplicationInfo.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);

                // getApplicationLabel returns a CharSequence, which may be styled text.
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
                spoofingViewHolder.labelView.setText(appName);

                // The icon is looked up again by package name instead of through applicationInfo.
                icon = packageManager.getApplicationIcon(packageName);
                spoofingViewHolder.iconView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {

            }

        } catch (Exception e) {
        }


    }

    /**
     * Declares no methods. It is stored by the adapter only.
     */
    public interface SpoofingClickListener {

    }
}
