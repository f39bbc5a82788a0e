/*
 * Turns a list of effects into RecyclerView rows built from item_effect. Each bind shows the
 * title, loads the image URL with Glide and sets a click that wraps the effect with Parceler and
 * starts MV_VideoPlayActivity through the application's launchActivity. The list is the caller's
 * own object, so the caller must notify the adapter after changing it.
 */
package core.media.app.effects;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elvador.mvplayer.Activity.MV_Application;
import com.elvador.mvplayer.Activity.MV_VideoPlayActivity;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * The grid of effects: each one's image and name; a tap opens its preview.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectHolder> {
    public Context context;
    public ArrayList<EffectClass> effects;

    /**
     * Every caller passes false for the last argument; nothing here depends on it.
     */
    public EffectAdapter(Context context, ArrayList<EffectClass> effects, boolean unused) {
        this.context = context;
        this.effects = effects;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply; attachToRoot is false because
        // RecyclerView adds the row itself.
        return new EffectHolder(LayoutInflater.from(context).inflate(R.layout.item_effect, parent, false));
    }

    @Override
    public void onBindViewHolder(EffectHolder holder, int position) {
        final EffectClass effect = effects.get(position);
        holder.name.setText(effect.getName());
        Glide.with(context).load(effect.getImage_url()).into(holder.image);
        // A fresh listener is set on every bind, so a recycled row opens the effect it now shows,
        // not the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MV_VideoPlayActivity.class);
                intent.putExtra("effect", Parcels.wrap(effect));
                ((MV_Application) context.getApplicationContext()).launchActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return effects.size();
    }

    public static class EffectHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        public EffectHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_effect_image);
            name = view.findViewById(R.id.tv_effect_title);
        }
    }
}
