// Stand-in for the fragment manager: resumes and pauses the activity's fragments with it.
package b.l.a;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class i {
    public final Activity host;
    public final List<Fragment> all = new ArrayList<>();
    public final Set<Fragment> resumedOnes = new HashSet<>();
    public boolean resumed;

    public i(Activity host) {
        this.host = host;
    }

    /** Adds a fragment whose view is made; it is resumed at once if the activity is. */
    public void a(Fragment f) {
        all.add(f);
        if (resumed && resumedOnes.add(f)) {
            f.B();
        }
    }

    /** The activity resumed (true) or paused (false); a fragment is paused only after it was resumed. */
    public void a(boolean resume) {
        resumed = resume;
        for (Fragment f : new ArrayList<>(all)) {
            if (resume && resumedOnes.add(f)) {
                f.B();
            } else if (!resume && resumedOnes.remove(f)) {
                f.A();
            }
        }
    }
}
