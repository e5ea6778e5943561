/*
 * Holds an insertion-ordered set; whichever variant is passed, the constructor gives it a new
 * empty LinkedHashSet.
 */
package app.paper;

import java.util.LinkedHashSet;

public final class IdSet {
    public final LinkedHashSet items;

    public IdSet(int variant) {
        switch (variant) {
            case 1:
                this.items = new LinkedHashSet();
                return;
            default:
                this.items = new LinkedHashSet();
                return;
        }
    }
}
