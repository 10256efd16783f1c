/*
 * Lists secretariats from rows of positional strings and, on a tap, opens ButtonSelection for the
 * chosen one. Binding shows only index 4 of each row. A tap copies indexes 0, 1, 3, 4, 5 and 6
 * from the activity's secretariatList into fields of SecretariatSelection, then starts
 * ButtonSelection with those fields as extras. The tap reads the activity's list rather than the
 * adapter's items, so the two must match position by position.
 */
package app.attendance;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welneren.R;
import com.welneren.welneren.ButtonSelection;
import com.welneren.welneren.SecretariatSelection;

import java.util.ArrayList;

/**
 * A raw adapter, so binding casts each holder back to BeneficiaryViewHolder.
 */
public class SecretariatListAdapter extends RecyclerView.Adapter {


    /**
     * Each inner list is one secretariat, read by index: 0 gp code, 1 gp name, 2 compared with
     * "0", 3 secretariat code, 4 secretariat name, 5 latitude, 6 longitude.
     */
    public ArrayList<ArrayList<String>> items;
    /**
     * The constructor only accepts a SecretariatSelection, so the cast in onClick succeeds.
     */
    public SecretariatClickListener listener;

    public class BeneficiaryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SecretariatClickListener listener;
        public TextView nameView;

        /**
         * The row view is the click target, so a tap anywhere on the row is handled.
         */
        public BeneficiaryViewHolder(View itemView, SecretariatClickListener listener) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.textname);
            this.listener = listener;
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() is NO_POSITION while the row is mid-layout change, and such a
            // tap is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads selection.secretariatList, not this adapter's items. A position is only
            // correct while both lists hold the same rows in the same order.
            SecretariatSelection selection = (SecretariatSelection) listener;
            // For a row [g1, Gname, 0, s9, Sname, 17.1, 78.2], this sets gpCode g1, gpName Gname,
            // secretariatCode s9, secretariatName Sname and the coordinates 17.1 and 78.2 on the
            // activity.
            selection.gpCode = selection.secretariatList.get(position).get(0);
            selection.gpName = selection.secretariatList.get(position).get(1);
            selection.secretariatCode = selection.secretariatList.get(position).get(3);
            selection.secretariatName = selection.secretariatList.get(position).get(4);
            selection.capturedLatitude = selection.secretariatList.get(position).get(5);
            selection.capturedLongitude = selection.secretariatList.get(position).get(6);
            // Either branch puts the same six extras and starts ButtonSelection with the activity
            // as context.
            if (selection.secretariatList.get(position).get(2).equalsIgnoreCase("0")) {
                Intent intent = new Intent(selection, ButtonSelection.class);
                intent.putExtra("secretariatName", selection.secretariatName);
                intent.putExtra("gpCode", selection.gpCode);
                intent.putExtra("secretariatCode", selection.secretariatCode);
                intent.putExtra("gpName", selection.gpName);
                intent.putExtra("captured_latitude", selection.capturedLatitude);
                intent.putExtra("captured_longitude", selection.capturedLongitude);
                selection.startActivity(intent);
            } else {
                Intent intent = new Intent(selection, ButtonSelection.class);
                intent.putExtra("secretariatName", selection.secretariatName);
                intent.putExtra("gpCode", selection.gpCode);
                intent.putExtra("secretariatCode", selection.secretariatCode);
                intent.putExtra("gpName", selection.gpName);
                intent.putExtra("captured_latitude", selection.capturedLatitude);
                intent.putExtra("captured_longitude", selection.capturedLongitude);
                selection.startActivity(intent);
            }

        }
    }

    /**
     * Typed as SecretariatSelection so that the click handler's cast to that class always holds.
     */
    public SecretariatListAdapter(ArrayList<ArrayList<String>> items, SecretariatSelection listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the parent's context with attachToRoot false, since RecyclerView attaches
        // the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewbenef, parent, false);

        return (new BeneficiaryViewHolder(itemView, listener));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BeneficiaryViewHolder beneficiaryViewHolder = (BeneficiaryViewHolder) holder;
        try {
            // A row with fewer than five entries throws, and the empty catch leaves the recycled
            // text in place.
            beneficiaryViewHolder.nameView.setText(items.get(position).get(4));

        } catch (Exception e) {

        }


    }

    /**
     * Declares no methods. The adapter depends on the concrete SecretariatSelection instead.
     */
    public interface SecretariatClickListener {
    }
}
