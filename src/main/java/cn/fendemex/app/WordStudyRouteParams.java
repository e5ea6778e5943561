/*
 * Holds a non-null return route; equals compares routes by identity, while hashCode delegates to
 * the route and toString prints it.
 */
package cn.fendemex.app;

public final class WordStudyRouteParams {
    public final AppRoute returnRoute;

    public WordStudyRouteParams(AppRoute appRoute) {
        // getClass() throws NullPointerException for a null route before the field is set.
        appRoute.getClass();
        this.returnRoute = appRoute;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof WordStudyRouteParams) {
            return this.returnRoute == ((WordStudyRouteParams) obj).returnRoute;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.returnRoute.hashCode();
    }

    @Override
    public final String toString() {
        return "WordStudyRouteParams(returnRoute=" + this.returnRoute + ")";
    }
}
