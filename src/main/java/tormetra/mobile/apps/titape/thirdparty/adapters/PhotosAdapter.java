/*
 * Backs a list of numbered photo slots for one user, where an empty string marks a slot that has
 * no photo yet. The constructor seeds one empty slot. Tapping a slot's no-photo layout either asks
 * for camera permission or starts BackCameraActivity for a result, passing the user name and the
 * slot's position. setImage inserts a uri at a given position. The remove button either blanks the
 * last remaining slot or drops the slot, and in both cases asks StorageController to delete the
 * stored photo; every change to photos is followed by a notify call.
 */
package tormetra.mobile.apps.titape.thirdparty.adapters;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tormetra.mobile.apps.titape.thirdparty.R;
import tormetra.mobile.apps.titape.thirdparty.activities.BackCameraActivity;
import tormetra.mobile.apps.titape.thirdparty.utilities.AppUtils;
import tormetra.mobile.apps.titape.thirdparty.utilities.GlideApp;
import tormetra.mobile.apps.titape.thirdparty.utilities.StorageController;

public class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.MyViewHolder> {

    private Context mcontext;
    /**
     * Public list of photo uris in display order; an empty string is an unfilled slot, and
     * getItemCount is the list's size.
     */
    public List<String> photos = new ArrayList<>();
    /**
     * Maps a photo uri to the id passed to StorageController.deletePhoto; map.get returns null for
     * a uri that has no entry.
     */
    private HashMap<String, String> map = new HashMap<>();
    private String userName = "";

    public PhotosAdapter(Context context, String userName) {
        mcontext = context;
        this.userName = userName;
        photos.add("");
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mcontext)
                .inflate(R.layout.item_photo, parent, false);
        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final String photo = photos.get(position);
        GlideApp.with(mcontext)
                .load(photo)
                .centerCrop()
                .into(holder.imageView);

        // An empty entry shows the no-photo layout and hides the remove button, so a placeholder
        // offers no remove action; a filled entry does the reverse.
        if (photo.isEmpty()) {
            holder.noPhotoLayout.setVisibility(View.VISIBLE);
            holder.removePhoto.hide();
        } else {
            holder.noPhotoLayout.setVisibility(View.GONE);
            holder.removePhoto.show();
        }

        // Labels are 1-based: position 0 shows "1" and position 2 shows "3".
        holder.photoNumber.setText(String.valueOf(position + 1));
        holder.removePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at click time, not the bind-time position,
                // which can be stale after an insert or a removal.
                final int pos = holder.getAdapterPosition();
                Log.e("PhotosAdapter", "onClick: pic position is " + pos);
                String photo = photos.get(pos);
                final String idNumber = map.get(photo);
                // With one entry left, the slot is blanked instead of removed, so the list never
                // drops to zero rows and a no-photo slot remains. With more entries, the slot is
                // removed and every row rebinds; for example, removing label 2 of 3 makes the old
                // label 3 read 2.
                if (photos.size() == 1) {
                    photos.set(pos, "");
                    map.put(photo, "");

                    notifyItemChanged(pos);
                } else if (photos.size() > 1) {
                    photos.remove(pos);
                    map.remove(photo);

                    notifyDataSetChanged();
                }

                // Runs after the list change in both branches, using the uri read before it was
                // blanked or removed and the id looked up before the map changed.
                StorageController.deletePhoto(photo, idNumber, userName);
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView photoNumber;
        public LinearLayout noPhotoLayout;
        public ImageView imageView;
        public FloatingActionButton removePhoto;

        public MyViewHolder(View view) {
            super(view);

            photoNumber = view.findViewById(R.id.label_text_view);
            noPhotoLayout = view.findViewById(R.id.no_photo_layout);
            imageView = view.findViewById(R.id.photo_image_view);
            removePhoto = view.findViewById(R.id.remove_photo_button);

            noPhotoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int permissionCheck = ContextCompat.checkSelfPermission(mcontext, Manifest.permission.CAMERA);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        // The cast needs an AppCompatActivity context, otherwise this throws
                        // ClassCastException. PERM_CAMERA is reused for the camera result, and the
                        // two arrive through different activity callbacks.
                        ActivityCompat.requestPermissions((AppCompatActivity) mcontext, new String[]{Manifest.permission.CAMERA}, AppUtils.PERM_CAMERA);
                    } else {
                        Intent intent = new Intent(mcontext, BackCameraActivity.class);
                        intent.putExtra("number", userName);
                        intent.putExtra("position", MyViewHolder.this.getAdapterPosition());
                        ((Activity) mcontext).startActivityForResult(intent, AppUtils.PERM_CAMERA);
                    }
                }
            });
        }
    }

    /**
     * add inserts rather than replaces, so an entry already at position (such as the placeholder)
     * moves to position + 1. position must lie between 0 and size. notifyDataSetChanged takes in
     * the longer list and rebinds every row so the 1-based labels renumber.
     */
    public void setImage(int position, String uri) {
        photos.add(position, uri);
        notifyDataSetChanged();
    }


    public void deleteAllItems() {
        // Asks StorageController to delete every entry, including empty placeholder slots, and
        // leaves photos and map as they are, so the rows stay on screen until the caller changes
        // the list.
        for (String photo : photos) {
            StorageController.deletePhoto(photo, map.get(photo), userName);
        }
    }
}
