/*
 * Binds a copied list of FunctionNav entries to fixed-width RecyclerView cells, each showing an
 * icon loaded through Glide and a name. A single isEnable flag, shared by all rows, greys out
 * every icon and label and blocks clicks, and setEnable rebinds all rows so the change shows at
 * once. Icon requests carry a signature built from the app version code and the current night-mode
 * bits, so Glide keeps separate cache entries when either changes. Clicks go to the
 * NavItemClickListener set through setListener.
 */
package com.telsara.mosaic.bean.adapter;

import com.bumptech.glide.load.Key;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.telsara.mosaic.R;
import com.telsara.mosaic.bean.FunctionNav;
import com.telsara.mosaic.config.UIConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.bumptech.glide.request.RequestOptions;

import app.cache.key.IntKeyPair;
import app.cache.key.KeyRegistry;
import app.cache.key.ObjectKey;

public class FunctionNavAdapter extends RecyclerView.Adapter<FunctionNavAdapter.ViewHolder> {
    public List<FunctionNav> navItems;
    public boolean isEnable;
    public NavItemClickListener listener;

    /**
     * Copies the entries into a new list, so later adds or removes on the caller's list do not
     * reach the adapter, while the FunctionNav objects themselves are shared; a null argument
     * fails in addAll.
     */
    public FunctionNavAdapter(List<FunctionNav> navItems) {
        this.navItems = new ArrayList<>();
        this.navItems.addAll(navItems);
    }

    @Override
    public int getItemCount() {
        return this.navItems.size();
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
        // Every row takes its colours and click guard from isEnable, so all rows are rebound.
        notifyDataSetChanged();
    }

    public void setListener(NavItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bindData(navItems.get(i));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nav_all_function, viewGroup, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) inflate.getLayoutParams();
        // Each cell is one fifth of the screen width, truncated to int; on a 1080 px wide screen a
        // cell is 216 px, so five cells fill the width.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth() / 5.0f);
        inflate.setLayoutParams(layoutParams);
        return new ViewHolder(inflate);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
        }

        public void bindData(FunctionNav item) {
            RequestManager requestManager = Glide.with(icon.getContext());
            RequestBuilder<Drawable> builder = requestManager.asDrawable();
            RequestBuilder<Drawable> request = builder.load((Object) item.icon);

            // Sign the icon request with the app version and the UI night mode
            Context context = icon.getContext();
            String packageName = context.getPackageName();
            // The version key is looked up per package name and reused across binds; it is only
            // built when the registry has none yet.
            Key versionKey = KeyRegistry.registry.get(packageName);
            if (versionKey == null) {
                PackageInfo packageInfo;
                try {
                    packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
                    packageInfo = null;
                }
                // When the package info cannot be read, a random UUID string is used in place of
                // the version code.
                String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
                ObjectKey newKey = new ObjectKey(version);
                // If another bind stored a key first, putIfAbsent returns that key and it is used,
                // so rows share one key; a null return means newKey was stored, handled below.
                versionKey = KeyRegistry.registry.putIfAbsent(packageName, newKey);
                if (versionKey == null) {
                    versionKey = newKey;
                }
            }
            // Masking keeps only the night bits of uiMode, such as UI_MODE_NIGHT_YES or
            // UI_MODE_NIGHT_NO, so other uiMode changes leave the signature unchanged.
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            IntKeyPair signature = new IntKeyPair(nightMode, versionKey);
            // Glide includes the signature in its cache key, so an icon cached under the other
            // night mode or another version code is not reused.
            request.apply(new RequestOptions().signature(signature)).into(icon);

            // Grey when disabled, UIConfig.COLOR_ICON otherwise; the filter tints the loaded icon.
            icon.setColorFilter(isEnable ? UIConfig.COLOR_ICON : Color.GRAY);
            name.setTextColor(isEnable ? UIConfig.COLOR_ICON : Color.GRAY);
            name.setText(item.name);

            // listener and isEnable are read when the click happens, not at bind time, so a later
            // setListener or setEnable(false) applies to rows already on screen.
            itemView.setOnClickListener(v -> {
                if (listener != null && isEnable) {
                    listener.onClick(item);
                }
            });
        }
    }

    public interface NavItemClickListener {
        void onClick(FunctionNav navItem);
    }
}
