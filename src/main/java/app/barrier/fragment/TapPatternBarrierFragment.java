package app.barrier.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callaza.beta.R;

import java.util.Random;

import app.listeners.ActionClickListener;

/**
 * Tap-pattern challenge (type 3): one tile of the grid at a time is lit and must be tapped
 * (ActionClickListener 21); taps on other tiles do not count. TAPS_PER_LEVEL correct taps per
 * difficulty level unlock.
 */
public class TapPatternBarrierFragment extends BaseBarrierFragment {
    public static final int TILE_COUNT = 9;
    public static final int TAPS_PER_LEVEL = 8;
    public int targetTile = -1;
    public int remainingTaps;
    public Button[] tiles = new Button[TILE_COUNT];
    public TextView tapsLeftView;
    public final Random random = new Random();

    public static TapPatternBarrierFragment newInstance(int difficulty) {
        TapPatternBarrierFragment fragment = new TapPatternBarrierFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("DIFFICULTY_LEVEL", difficulty);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarrierType(3);
        this.difficulty = getArguments() == null
                ? getDifficultyFor(3)
                : getArguments().getInt("DIFFICULTY_LEVEL", getDifficultyFor(3));
        this.remainingTaps = this.difficulty * TAPS_PER_LEVEL;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tap_pattern_fragment, container, false);
        GridLayout grid = (GridLayout) view.findViewById(R.id.tap_tiles_grid);
        this.tapsLeftView = (TextView) view.findViewById(R.id.taps_left_text);
        for (int i = 0; i < TILE_COUNT; i++) {
            Button tile = new Button(requireContext());
            tile.setTag(Integer.valueOf(i));
            tile.setOnClickListener(new ActionClickListener(this, 21));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.height = 0;
            params.setMargins(8, 8, 8, 8);
            tile.setLayoutParams(params);
            this.tiles[i] = tile;
            grid.addView(tile);
        }
        lightTile(this.random.nextInt(TILE_COUNT));
        return view;
    }

    /** Counts the correct tap and lights another tile than the current one. */
    public final void showNextTile() {
        this.remainingTaps--;
        int next = this.random.nextInt(TILE_COUNT - 1);
        lightTile(next >= this.targetTile ? next + 1 : next);
    }

    public final void lightTile(int tile) {
        this.targetTile = tile;
        for (int i = 0; i < TILE_COUNT; i++) {
            this.tiles[i].setBackgroundColor(ContextCompat.getColor(requireContext(),
                    i == tile ? R.color.tap_tile_target : R.color.tap_tile_idle));
        }
        this.tapsLeftView.setText(Integer.toString(this.remainingTaps));
    }
}
