/*
 * Shows one image per slot of the effect, loaded from the paths in imagePaths, and lets a tap
 * replace a slot's image. A tap stores the slot's position on the activity, then opens the
 * system's image picker under request code 1 through the activity's launcher. The stored position
 * is what links the picked image back to its slot.
 */
package com.videomaker.app.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.elvador.mvplayer.Activity.MV_VideoCreatingActivity;
import com.elvador.mvplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The effect's images, one slot each; a tap picks a new image for that slot (request 1).
 */
public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.SlotHolder> {
    public MV_VideoCreatingActivity activity;
    /**
     * Holds one file path per slot; a slot's position in the list is its index here.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ImageSelectionAdapter(MV_VideoCreatingActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public SlotHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SlotHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SlotHolder holder, int position) {
        File file = new File(imagePaths.get(position));
        // A recropped slot keeps its file name, so the file's time tells Glide it changed.
        Glide.with(activity).load(file).signature(new ObjectKey(file.lastModified())).into(holder.image);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    public class SlotHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;

        public SlotHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_image_slot);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is recorded before the picker opens, because the picker's answer
            // doesn't carry the slot. RecyclerView gives -1 here if the row has already left the
            // adapter.
            activity.selectedImageIndex = getAdapterPosition();
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.launcher.startForResult(activity, intent, 1);
        }
    }
}
