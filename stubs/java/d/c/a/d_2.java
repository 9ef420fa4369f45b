// Stand-in for the runtime-permission library's result callback (shrunk name d.c.a.d_2).
package d.c.a;

import java.util.List;

public interface d_2 {
    /** Some permissions were granted; all is true when every requested permission was granted. */
    void b(List<String> granted, boolean all);

    /** Some permissions were denied; never is true when one of them may no longer be asked for. */
    void a(List<String> denied, boolean never);
}
