/*
 * Lists the app's saved videos in a two-column grid below a banner. Method a inflates fragment1
 * and places a banner view in ll_ad_container. It creates a screen-dim wake lock. It then scans
 * the external-storage folder named after app_name for non-empty video files, orders them newest
 * first and hands them to VideoAdapter. A releases the wake lock and B acquires it; both rely on a
 * having created wakeLock first.
 */
package app.videos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CreationClickListener;
import app.ui.VideoAdapter;

import big.joker.slowmovideomaker.R;
import big.joker.slowmovideomaker.view.MyCreation;

import d.d.b.b.a.f;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class VideoListFragment extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public PowerManager powerManager;
    public PowerManager.WakeLock wakeLock;
    public LinearLayoutManager layoutManager;
    public VideoAdapter adapter;
    public ArrayList<String> videoPaths;

    @SuppressLint({"InvalidWakeLockTag", "WrongConstant"})
    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment1, container, false);

        LinearLayout adView_layout = rootView.findViewById(R.id.ll_ad_container);
        Context context = c();
        f adView = new f(context);
        adView.setAdSize(d.d.b.b.a.e.g);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        d.d.b.b.a.d_2.a_2 builder = new d.d.b.b.a.d_2.a_2();
        d.d.b.b.a.d_2 adRequest = builder.a();
        adView.a(adRequest);

        if (adView_layout != null) {
            adView_layout.removeAllViews();
        }
        adView_layout.addView(adView);

        powerManager = (PowerManager) c().getSystemService(Context.POWER_SERVICE);
        // While held, SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed.
        wakeLock = this.powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        recyclerView = (RecyclerView) rootView.findViewById(R.id.VideogridView);
        videoPaths = new ArrayList<>();

        // Built as the external storage root, then "/", then the app_name string.
        String targetPath = Environment.getExternalStorageDirectory().toString() + "/" + r().getString(R.string.app_name);
        File targetDirectory = new File(targetPath);
        // listFiles gives null for a folder that can't be read, which then lists nothing.
        File[] files = targetDirectory.listFiles();
        // Scanning happens only when the folder exists, is a directory and could be listed;
        // otherwise videoPaths stays empty and the grid is hidden.
        if (targetDirectory.exists() && targetDirectory.isDirectory() && files != null) {
            for (File f : files) {
                // The name after the last "/" must end in one of six extensions, written all
                // lower-case or all upper-case. A 2 MB "clip.MOV" is added, but "clip.Mp4" and any
                // zero-length file are skipped.
                if (f.length() > 0 && ((f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".3gp"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".3GP"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".mp4"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".MP4"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".mkv"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".MKV"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".webm"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".WEBM"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".mov"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".MOV"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".m4v"))
                        || (f.getPath().substring(f.getPath().lastIndexOf("/") + 1).endsWith(".M4V")))) {
                    videoPaths.add(f.getPath());
                }
            }
            // Sorting puts the oldest first and reversing flips that order: files modified at
            // times 100 and 200 end up with the 200 file first.
            Collections.sort(videoPaths, new FileDateComparator(this));
            Collections.reverse(videoPaths);
        }

        if (videoPaths.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        c();
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(1, false));
        layoutManager.b(true);
        layoutManager.a(true);

        // This two-column GridLayoutManager is set last, so the RecyclerView uses it; the
        // layoutManager field still refers to the linear manager.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(c(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter gets the same videoPaths list plus a click listener built from
        // MyCreation.currentActivity, cast to MyCreation.
        adapter = new VideoAdapter(c(), videoPaths, new CreationClickListener((MyCreation) MyCreation.currentActivity));
        recyclerView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void A() {
        // Releases the lock taken in B; this needs a matching acquire before it.
        wakeLock.release();
        super.A();
    }

    @Override
    public void B() {
        wakeLock.acquire();
        super.B();
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }
}
