// Stand-in for the tick seek bar library's listener: told when the user stops dragging.
package d.e.a;

import com.warkiz.tickseekbar.TickSeekBar;

public interface c_2 {
    void a(TickSeekBar seekBar);
}
