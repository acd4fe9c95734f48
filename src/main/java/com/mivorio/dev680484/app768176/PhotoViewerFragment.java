/*
 * One page of the photo pager: the photo, its title and a caption that can be hidden. Path, title
 * and caption travel in the fragment arguments, so they survive the system recreating the
 * fragment. The caption flag and the cache are set directly by newInstance. After recreation, the
 * cache is fetched again and the flag comes back from the saved state. The photo comes from the
 * shared CaptionManager cache; on a miss, an ImageLoadTask loads it into the view later.
 */
package com.mivorio.dev680484.app768176;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo, its title and its caption. The caption can be hidden.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String STATE_CAPTION = "captionState";
    private static final long CAPTION_FADE_MILLIS = 300;

    private CaptionManager captionManager;
    private boolean captionState;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionState, CaptionManager captionManager) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        // These two fields are not in the arguments, so a fragment the system rebuilds starts
        // without them. onCreate restores them.
        fragment.captionState = captionState;
        fragment.captionManager = captionManager;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (captionManager == null) {
            // Rebuilt by the system, which keeps only the arguments and the saved state
            captionManager = CaptionManager.getInstance(getActivity());
        }
        if (savedInstanceState != null) {
            // The current value is the fallback when the key is absent.
            captionState = savedInstanceState.getBoolean(STATE_CAPTION, captionState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a rebuilt page keeps whether its caption was hidden.
        outState.putBoolean(STATE_CAPTION, captionState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);

        ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The tag must equal the key passed to ImageLoadTask. The task sets the loaded bitmap only
        // while the tag still matches.
        photo.setTag(path);
        // On a miss this returns null and starts the load; the task sets the image itself when the
        // bitmap arrives.
        BitmapDrawable drawable = captionManager.getDrawable(path, new ImageLoadTask(photo, path));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // A long press opens the activity's photo menu
        getActivity().registerForContextMenu(photo);

        ((TextView) page.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        captionView = (TextView) page.findViewById(R.id.caption);
        captionView.setText(args.getString(ARG_CAPTION));
        // Applies the kept state without fading, since the page is only now being built.
        setCaptionState(captionState, false);
        return page;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the view gone, setCaptionState only records the state and does not touch a detached
        // view.
        captionView = null;
    }

    /**
     * Shows or hides the caption, fading it when animate is set. Before the view exists, the state
     * is kept for it.
     */
    public void setCaptionState(boolean visible, boolean animate) {
        // Stored first, so a call with no view still sets what the next onCreateView and
        // onSaveInstanceState use.
        captionState = visible;
        if (captionView == null) {
            return;
        }
        if (animate) {
            // Fades in from 0 to 1 when showing and out from 1 to 0 when hiding, over
            // CAPTION_FADE_MILLIS (300 ms).
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(CAPTION_FADE_MILLIS);
            captionView.startAnimation(fade);
        }
        // Set in both cases. GONE also removes the caption from the layout, not just from sight.
        captionView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
