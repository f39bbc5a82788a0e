/*
 * Runs the main screen: it loads two lists of effects from a remote endpoint with Volley and shows
 * them in two staggered grids, with two tab layouts switching which grid is visible. onCreate
 * wires the drawer, the update prompt, the grids and the tabs, calls fetchEffects(true), and reads
 * the rating statuses from preferences as its last step. The response handler parses the "data"
 * and "popular" arrays and calls bindAdapters, which posts delayed refresh tasks. The loading flag
 * stops overlapping fetches, and sortMode with needsReload decide what a tab tap does. The static
 * status strings decide which dialog onBackPressed shows.
 */
package com.elvador.mvplayer.Activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.github.ybq.android.spinkit.sprite.Sprite;
import core.general.common.util.FileUtils;
import app.adapter.DrawerItemAdapter;
import core.media.app.base.BaseActivity;
import app.decoration.UniformSpacingDecoration;
import core.media.app.effects.EffectAdapter;
import core.media.app.listeners.DrawerItemClickListener;
import core.media.app.listeners.ExitDialogShowListener;
import core.media.app.listeners.ExitNoClickListener;
import core.media.app.listeners.ExitYesClickListener;
import core.media.app.listeners.FrameRefreshTask;
import core.media.app.listeners.MenuDrawerClickListener;
import core.media.app.listeners.NewestRefreshTask;
import core.media.app.listeners.UpdateCancelClickListener;
import core.media.app.listeners.UpdateClickListener;
import core.media.app.utils.AppConfig;
import app.ads.BannerAdManager;
import app.ads.EndlessScrollListener;

import com.github.ybq.android.spinkit.SpinKitView;
import com.elvador.mvplayer.R;
import com.elvador.mvplayer.modalclass.EffectClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MV_MainActivity extends BaseActivity {
    /**
     * Static, so the value outlives this instance; it is set in onCreate only when the preference
     * key exists and is compared with "laterThisApp" in onBackPressed.
     */
    public static String laterStatus;
    public static String noStatus;
    public static String rateStatus;
    /**
     * Parallel to the six titles added to menuTitles in onCreate, and in the same order, so index
     * i of each array describes the same drawer row.
     */
    public static int[] menuIcons = {R.drawable.back, R.drawable.mya,
            R.drawable.rateus, R.drawable.shareapp,
            R.drawable.more, R.drawable.contact};
    public FrameLayout latestLayout, trendyLayout;
    public RelativeLayout myCreationButton, noInternetLayout;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public ListView drawerList;
    public DrawerItemAdapter drawerAdapter;
    public ArrayList<String> menuTitles;
    public LinearLayout progressContainer;
    public RecyclerView frameList, newestList;
    public SpinKitView progressSpinner;
    public TextView popularText, newestText;
    public ImageView popularImage, newestImage;

    /**
     * Set by the first back press and cleared 2000 ms later; a second press inside that window
     * shows a dialog instead of the toast.
     */
    public boolean backPressed = false;
    /**
     * Filled from the "data" array of each response; popularEffects below is filled from the
     * "popular" array.
     */
    public ArrayList<EffectClass> newestEffects = new ArrayList<>();
    public ArrayList<EffectClass> popularEffects = new ArrayList<>();
    public ArrayList<EffectClass> shownPopularEffects = new ArrayList<>();
    public ArrayList<EffectClass> shownNewestEffects = new ArrayList<>();
    public EffectAdapter frameAdapter;
    public EffectAdapter newestAdapter;
    public Context context;
    public Dialog creationDialog;
    /**
     * Set just before the request is queued and cleared in both the success and the error
     * listener; while it is true, fetchEffects returns at once.
     */
    public boolean loading = false;
    /**
     * Holds a SortType.value, never the enum itself; it starts at NEWEST (1), matching the grid
     * that is visible after the first fetch.
     */
    public int sortMode = SortType.NEWEST.value;
    public int frameCount = 0;
    public int newestCount = 0;
    /**
     * Key names in the "MyPref" file; the values stored under them are compared in onBackPressed
     * to choose between the rating and the exit dialog.
     */
    public String ratePrefKey = "rate";
    public String laterPrefKey = "true";
    public String prefName = "MyPref";
    public String noPrefKey = "no";
    public SharedPreferences preferences;
    /**
     * Set by a tab tap made while offline and cleared once a later online tap has started a
     * refetch.
     */
    public Boolean needsReload = false;

    /**
     * Used by the newest grid's endless scroll listener; the task runs 1500 ms later on the looper
     * of the calling thread, which here is the main thread.
     */
    public static void refreshNewest(final MV_MainActivity activity) {
        new Handler().postDelayed(new NewestRefreshTask(activity), 1500L);
    }

    public static void refreshFrames(final MV_MainActivity activity) {
        new Handler().postDelayed(new FrameRefreshTask(activity), 1500L);
    }

    /**
     * Shows the no-internet panel and returns when offline, without touching loading; otherwise it
     * queues one POST whose listeners rebuild both lists on success or hide the spinner on error.
     */
    public void fetchEffects(boolean showProgress) {
        if (!FileUtils.isNetworkAvailable(this)) {
            this.frameList.setVisibility(View.GONE);
            this.newestList.setVisibility(View.GONE);
            this.noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }
        if (this.loading) {
            return;
        }
        try {
            // Keep showProgress as the first operand. On the first call from onCreate,
            // frameAdapter is still null, and the short-circuit keeps it from being read.
            if (showProgress || this.frameAdapter.getItemCount() == 0) {
                this.progressSpinner.setIndeterminateDrawable(new Sprite());
                this.progressSpinner.setActivated(true);
                this.progressContainer.setVisibility(View.VISIBLE);
            }
            this.loading = true;
            // A fresh request queue is created on each call rather than kept in a field.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // The request URL is whatever FileUtils.decode returns for this literal.
            String url = FileUtils.decode("\u00c2\u00ce\u00ce\u00ca\u00d6\u00d7\u00d7\u00bb\u00ca\u00be\u00bb\u00ce\u00bb\u00d8\u00c3\u00c8\u00d7\u00cd\u00ca\u00bb\u00cc\u00c5\u00ce\u00bf\u00bd\u00c2\u00d7\u00c7\u00d0\u00ca\u00c6\u00bb\u00d3\u00bf\u00cc\u00d7\u00d0\u00c3\u00be\u00bf\u00c9\u00d8\u00ca\u00c2\u00ca");
            // Volley delivers both listeners on the main thread, so they can change views and the
            // lists directly.
            StringRequest requestModel = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Clearing the flag before parsing lets a later fetch run even when this
                        // response fails to parse.
                        MV_MainActivity.this.loading = false;
                        MV_MainActivity.this.newestEffects.clear();
                        MV_MainActivity.this.popularEffects.clear();

                        // Each entry must carry string fields, with width, height and duration as
                        // numeric strings; for example "width":"720" gives setWidth(720). A
                        // missing key ends parsing at the catch below, so entries parsed before it
                        // stay in the lists and the adapters are not rebound.
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jdata = jsonObject.getJSONArray("data");

                        JSONObject object;
                        int i = 0;
                        while (i < jdata.length()) {
                            object = jdata.getJSONObject(i);
                            EffectClass effectClass = new EffectClass();
                            effectClass.setId(object.getString("id"));
                            effectClass.setName(object.getString("name"));
                            effectClass.setAsset_name(object.getString("asset_name"));
                            effectClass.setAsset_url(object.getString("asset_url"));
                            effectClass.setImage_url(object.getString("image_url"));
                            effectClass.setVideo_url(object.getString("video_url"));
                            effectClass.setWidth(Integer.parseInt(object.getString("width")));
                            effectClass.setHeight(Integer.parseInt(object.getString("height")));
                            effectClass.setDuration(Integer.parseInt(object.getString("duration")));
                            // Entries keep the order of the "data" array.
                            MV_MainActivity.this.newestEffects.add(effectClass);
                            i += 1;
                        }
                        // Both lists are cleared before parsing, so a later fetch replaces what
                        // earlier fetches left.
                        jdata = jsonObject.getJSONArray("popular");
                        for (i = 0; i < jdata.length(); ++i) {
                            object = jdata.getJSONObject(i);
                            EffectClass effectClass = new EffectClass();
                            effectClass.setId(object.getString("id"));
                            effectClass.setName(object.getString("name"));
                            effectClass.setAsset_name(object.getString("asset_name"));
                            effectClass.setAsset_url(object.getString("asset_url"));
                            effectClass.setImage_url(object.getString("image_url"));
                            effectClass.setVideo_url(object.getString("video_url"));
                            effectClass.setWidth(Integer.parseInt(object.getString("width")));
                            effectClass.setHeight(Integer.parseInt(object.getString("height")));
                            effectClass.setDuration(Integer.parseInt(object.getString("duration")));
                            MV_MainActivity.this.popularEffects.add(effectClass);
                        }
                        // The adapters are rebound and the spinner hidden when either array had
                        // entries.
                        if (MV_MainActivity.this.newestEffects.size() > 0 || MV_MainActivity.this.popularEffects.size() > 0) {
                            // Only newestList is brought back here; frameList keeps whatever
                            // visibility an offline pass gave it.
                            if (MV_MainActivity.this.newestList.getVisibility() == View.GONE) {
                                MV_MainActivity.this.newestList.setVisibility(View.VISIBLE);
                                MV_MainActivity.this.noInternetLayout.setVisibility(View.GONE);
                            }
                            MV_MainActivity.this.bindAdapters();
                            MV_MainActivity.this.progressSpinner.setActivated(false);
                            MV_MainActivity.this.progressContainer.setVisibility(View.GONE);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The flag is reset and the spinner shown for this request is hidden.
                    MV_MainActivity.this.loading = false;
                    // The error is logged under the tag "123", the same tag used by the outer
                    // catch.
                    Log.e("123", "ResponseData = " + error);
                    MV_MainActivity.this.progressSpinner.setActivated(false);
                    MV_MainActivity.this.progressContainer.setVisibility(View.GONE);
                }
            }) {
                // Every fetch sends two headers: a JSON content type and an "Author" header.
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("Content-Type", "application/json");
                    hashMap.put("Author", "com.example.videoapp");
                    return hashMap;
                }
            };
            requestQueue.add(requestModel);
        } catch (Exception e) {
            Log.e("123", e.toString());
        }
    }

    /**
     * Three ways out all end in finishAffinity: a rating of 3 or more, the rate-now button, and
     * the later button. A rating below 3 leaves the dialog open. The first two store the rate and
     * no statuses, open this package's store page and clear the later key. The later button only
     * clears the later key.
     */
    public void showRateDialog() {
        View dialogRating = LayoutInflater.from(this).inflate(R.layout.rate_dilog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(dialogRating);

        Dialog rateItDialog = builder.create();

        LinearLayout skipRating = (LinearLayout) dialogRating.findViewById(R.id.tvLater);

        LinearLayout rateNowButton = (LinearLayout) dialogRating.findViewById(R.id.tvRateNow);
        ImageView rateImage = (ImageView) dialogRating.findViewById(R.id.imrailwayg);
        Glide.with(this).load(R.drawable.str).into(rateImage);
        RatingBar ratingBar = (RatingBar) dialogRating.findViewById(R.id.ratUs);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The threshold is inclusive: 3.0 stars opens the store page, while 2.5 does
                // nothing.
                if (rating >= 3) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(ratePrefKey, "rateThisApp");
                    editor.putString(noPrefKey, "noThisApp");
                    // Writing null removes the key, so the next onCreate finds no later key and
                    // leaves laterStatus unassigned from preferences.
                    editor.putString(laterPrefKey, null);
                    editor.commit();
                    // The store details URL is built from this app's own package name.
                    Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    }

                    // Closes this activity and those below it with the same affinity, so rating
                    // also leaves the app's screens.
                    finishAffinity();
                }
            }
        });


        // Only the later key is touched here; the rate and no values stay as stored, so the choice
        // made on the next exit still depends on them.
        skipRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(laterPrefKey, null);
                editor.commit();
                finishAffinity();
            }
        });


        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(ratePrefKey, "rateThisApp");
                editor.putString(noPrefKey, "noThisApp");
                editor.putString(laterPrefKey, null);
                editor.commit();
                Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }

                finishAffinity();
            }
        });
        // The window background is transparent, so only the inflated layout's own background is
        // drawn.
        rateItDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateItDialog.show();
    }


    /**
     * Each call replaces both adapters and posts another pair of refresh tasks. The adapters are
     * built over shownNewestEffects and shownPopularEffects, which this file never adds to; the
     * parsed lists are newestEffects and popularEffects.
     */
    public void bindAdapters() {
        this.newestAdapter = new EffectAdapter(this, this.shownNewestEffects, false);
        this.newestList.setAdapter(this.newestAdapter);
        // The task runs on the main looper 1500 ms after it is posted, by which time newestAdapter
        // already refers to the adapter created above.
        new Handler().postDelayed(new NewestRefreshTask(this), 1500L);
        this.frameAdapter = new EffectAdapter(this, this.shownPopularEffects, false);
        this.frameList.setAdapter(this.frameAdapter);
        // The same delay applies to the popular grid, whose adapter is also assigned before its
        // task is posted.
        new Handler().postDelayed(new FrameRefreshTask(this), 1500L);
    }

    /**
     * super.onBackPressed is never called, so back never finishes the activity directly; leaving
     * goes through the dialogs' listeners or finishAffinity.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            // One of the two dialogs always shows: this test is false only when rate or no holds
            // its value and later is not "laterThisApp", which is exactly the else-if case. For
            // example, all null gives the rating dialog; rateStatus "rateThisApp" with laterStatus
            // null gives the exit dialog.
            if (!("rateThisApp".equals(rateStatus) || "laterThisApp".equals(laterStatus) || "noThisApp".equals(noStatus)) || "laterThisApp".equals(laterStatus)) {
                showRateDialog();
            } else if ("noThisApp".equals(noStatus) || "rateThisApp".equals(rateStatus)) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View dialog = inflater.inflate(R.layout.dialog_exit, null);
                AlertDialog.Builder exitBuilder = new AlertDialog.Builder(this);
                exitBuilder.setView(dialog);
                AlertDialog exitDialog = exitBuilder.create();
                LinearLayout yesButton = dialog.findViewById(R.id.ll_Yes);
                LinearLayout noButton = dialog.findViewById(R.id.ll_No);

                noButton.setOnClickListener(new ExitNoClickListener(this, exitDialog));
                yesButton.setOnClickListener(new ExitYesClickListener(this));

                exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The show listener is attached before show() so it runs for this showing.
                exitDialog.setOnShowListener(new ExitDialogShowListener(this, exitDialog));
                exitDialog.show();
            }
        } else {
            // backPressed stays true until the posted runnable clears it, so each press within the
            // 2000 ms window opens another dialog.
            this.backPressed = true;
            Toast.makeText(this.getApplicationContext(), "Please Click Again", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MV_MainActivity.this.backPressed = false;
                }
            }, 2000L);
        }
    }


    @Override
    public void onCreate(Bundle savedInstance) {
        String versionName;

        super.onCreate(savedInstance);
        setContentView(R.layout.activity_ppp__main);
        context = this;
        // mvApplication comes from BaseActivity; preload and refresh are called before any view is
        // set up.
        MV_Application application = this.mvApplication;
        application.preload();
        application.refresh();
        View viewBanner = findViewById(R.id.adView);
        new BannerAdManager(this, viewBanner).loadAd();

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar returns it
        // here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Six titles in the same order as menuIcons; DrawerItemAdapter receives both.
        menuTitles = new ArrayList<>();
        menuTitles.add("Back");
        menuTitles.add("My Creation");
        menuTitles.add("Rate Us");
        menuTitles.add("Share App");
        menuTitles.add("More App");
        menuTitles.add("Contact Us");

        drawerList = (ListView) findViewById(R.id.lv_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.activity_main);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        // register the toggle as a drawer listener and hide its indicator
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // With the built-in indicator off, the toolbar shows no drawer icon; the ib_menu_drawer
        // button's listener opens the drawer instead.
        actionBarDrawerToggle.setDrawerIndicatorEnabled(false);
        (findViewById(R.id.ib_menu_drawer)).setOnClickListener(new MenuDrawerClickListener(this));
        // sync the toggle with the current drawer state
        actionBarDrawerToggle.syncState();

        this.drawerAdapter = new DrawerItemAdapter(this, this.menuTitles, MV_MainActivity.menuIcons);
        drawerList.setAdapter(this.drawerAdapter);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        // A failed lookup of the app's own package gives an empty version name, and the comparison
        // below still runs.
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }

        // This is string equality, not ordering: installed "1.2" with latest "1.3" shows the
        // prompt, and so would "1.4"; an empty latestVersion skips it.
        if (!versionName.equals(AppConfig.latestVersion) && !AppConfig.latestVersion.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View updateView = inflater.inflate(R.layout.diag_app_update, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setView(updateView);

            AlertDialog dialog = builder.create();

            // Taps outside the dialog do not close it, so the update and cancel buttons are the
            // only ways out.
            dialog.setCanceledOnTouchOutside(false);

            LinearLayout updateButton = updateView.findViewById(R.id.llUpdate);
            ImageView cancelButton = updateView.findViewById(R.id.llCancle);

            updateButton.setOnClickListener(new UpdateClickListener(this));
            cancelButton.setOnClickListener(new UpdateCancelClickListener(this, dialog));

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

        }

        frameList = findViewById(R.id.rv_frame_list);
        newestList = findViewById(R.id.rv_new);
        trendyLayout = findViewById(R.id.fl_trendy);
        noInternetLayout = findViewById(R.id.rv_no_internet);
        // Hidden at start; fetchEffects shows it again when there is no connection.
        noInternetLayout.setVisibility(View.GONE);


        latestLayout = findViewById(R.id.fl_latest);
        progressSpinner = findViewById(R.id.spin_kit);
        progressContainer = findViewById(R.id.lv_progress_container);
        myCreationButton = findViewById(R.id.btnMyCreation);
        popularText = findViewById(R.id.tvPopular);
        newestText = findViewById(R.id.tvNewest);
        newestImage = findViewById(R.id.imgNewest);
        popularImage = findViewById(R.id.imgPopular);
        // The request, with code 1, is made only when neither permission is granted; if either one
        // is granted, nothing is requested.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }

        // Any Throwable from writing the watermark is printed, so a storage failure does not stop
        // onCreate.
        try {
            this.saveWatermark();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        myCreationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog and replaces the field, so the inner button
                // dismisses the dialog from the latest tap.
                MV_MainActivity.this.creationDialog = new Dialog(MV_MainActivity.this);
                creationDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                creationDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                View dialogView = MV_MainActivity.this.getLayoutInflater().inflate(R.layout.diag_mycreation, null);
                creationDialog.setContentView(dialogView);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(creationDialog.getWindow().getAttributes());
                // The dialog spans the screen width and takes only the height its content needs.
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                creationDialog.getWindow().setAttributes(params);
                creationDialog.show();
                ((RelativeLayout) dialogView.findViewById(R.id.btnClick)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MV_MainActivity.this.creationDialog.dismiss();
                        Intent intent = new Intent(MV_MainActivity.this, MV_DownloadedVideoActivity.class);
                        // The launch goes through mvApplication.launchActivity with
                        // FLAG_ACTIVITY_NEW_TASK added.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        MV_MainActivity.this.mvApplication.launchActivity(intent);
                    }
                });
            }
        });


        // Two-column vertical staggered grid with UniformSpacingDecoration(8); a null item
        // animator means rebinding the adapter shows no item animations.
        newestList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        newestList.addItemDecoration(new UniformSpacingDecoration(8));
        newestList.setItemAnimator(null);
        newestList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Reaching the end posts the delayed refresh task; it does not start another
                // network fetch.
                MV_MainActivity.refreshNewest(MV_MainActivity.this);
            }
        });

        // Same grid setup as the newest list, for the popular list.
        frameList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        frameList.addItemDecoration(new UniformSpacingDecoration(8));
        frameList.setItemAnimator(null);
        frameList.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                MV_MainActivity.refreshFrames(MV_MainActivity.this);
            }
        });
        // The first fetch always shows the spinner; onResponse later fills both lists from the one
        // response.
        this.fetchEffects(true);

        this.latestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                latestLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ll_popular));
                trendyLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ll_white_newest));
                popularText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                newestText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                newestImage.setImageResource(R.drawable.white_newest);
                popularImage.setImageResource(R.drawable.bg_popular);


                // The tab styling above changes even when offline. An offline tap sets
                // needsReload, so the next online tap on either tab refetches with the spinner.
                if (FileUtils.isNetworkAvailable(MV_MainActivity.this)) {
                    // Tapping the tab that is already selected does nothing more, unless an offline
                    // tap left a reload pending.
                    if (MV_MainActivity.this.sortMode == SortType.NEWEST.value && !MV_MainActivity.this.needsReload) {
                        return;
                    }
                    // Both grids come from the same response, so switching tabs normally only
                    // swaps visibility. For example, online with sortMode POPULAR and no reload
                    // pending, the tap sets NEWEST, shows newestList and returns.
                    MV_MainActivity.this.sortMode = SortType.NEWEST.value;
                    MV_MainActivity.this.newestList.setVisibility(View.VISIBLE);
                    MV_MainActivity.this.frameList.setVisibility(View.GONE);
                    MV_MainActivity.this.noInternetLayout.setVisibility(View.GONE);
                    if (!MV_MainActivity.this.needsReload) {
                        return;
                    }
                    MV_MainActivity.this.fetchEffects(true);
                    // fetchEffects only queues the request, so the flag is cleared right after
                    // queuing and does not wait for the request to succeed.
                    MV_MainActivity.this.needsReload = false;
                    return;
                }

                MV_MainActivity.this.frameList.setVisibility(View.GONE);
                MV_MainActivity.this.newestList.setVisibility(View.GONE);
                MV_MainActivity.this.noInternetLayout.setVisibility(View.VISIBLE);
                MV_MainActivity.this.needsReload = true;
            }
        });

        // Mirrors the latest tab, but selects POPULAR and shows frameList.
        this.trendyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trendyLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ll_newest));
                latestLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ll_white_popular));
                popularText.setTextColor(ContextCompat.getColor(context, R.color.colorWhite));
                newestText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                popularImage.setImageResource(R.drawable.white_popular);
                newestImage.setImageResource(R.drawable.bg_newest);
                if (FileUtils.isNetworkAvailable(MV_MainActivity.this)) {
                    // An offline tap followed by an online tap on this same tab gets past this
                    // check because needsReload is true, and so triggers the refetch below.
                    if (MV_MainActivity.this.sortMode == SortType.POPULAR.value && !MV_MainActivity.this.needsReload) {
                        return;
                    }
                    MV_MainActivity.this.sortMode = SortType.POPULAR.value;
                    MV_MainActivity.this.newestList.setVisibility(View.GONE);
                    MV_MainActivity.this.frameList.setVisibility(View.VISIBLE);
                    MV_MainActivity.this.noInternetLayout.setVisibility(View.GONE);
                    if (!MV_MainActivity.this.needsReload) {
                        return;
                    }
                    MV_MainActivity.this.fetchEffects(true);
                    MV_MainActivity.this.needsReload = false;
                    return;
                }

                MV_MainActivity.this.frameList.setVisibility(View.GONE);
                MV_MainActivity.this.newestList.setVisibility(View.GONE);
                MV_MainActivity.this.noInternetLayout.setVisibility(View.VISIBLE);
                MV_MainActivity.this.needsReload = true;
            }
        });

        // Each status is assigned only when its key exists; when a key is absent, the static field
        // keeps whatever value it already had in this process.
        preferences = getSharedPreferences(prefName, Context.MODE_PRIVATE);
        if (preferences.contains(ratePrefKey)) {
            rateStatus = preferences.getString(ratePrefKey, null);
        }
        if (preferences.contains(laterPrefKey)) {
            laterStatus = preferences.getString(laterPrefKey, null);
        }
        if (preferences.contains(noPrefKey)) {
            noStatus = preferences.getString(noPrefKey, null);
        }
    }


    /**
     * Writes the app_watermark drawable, scaled to 100x100 pixels, as a PNG under the storage path
     * plus the app_mark string; an existing file is left as it is, so the write happens once.
     */
    public void saveWatermark() {
        File logoFile = new File(FileUtils.getStoragePath(this) + this.getString(R.string.app_mark));
        if (!logoFile.exists()) {

            Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.app_watermark);
            // The false argument scales without bilinear filtering.
            logoBitmap = Bitmap.createScaledBitmap(logoBitmap, 100, 100, false);
            String path = FileUtils.getStoragePath(this) + getString(R.string.app_mark);
            try {
                FileOutputStream out = new FileOutputStream(path);
                // PNG is lossless, so the quality value 100 has no effect on the output.
                logoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the int value is stored in sortMode; NEWEST is 1 and POPULAR is 2.
     */
    public enum SortType {
        NEWEST(1),
        POPULAR(2);

        public final int value;

        SortType(int value) {
            this.value = value;
        }

    }
}
