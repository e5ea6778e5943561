package cn.fendemex.image;

public final class R {

    private R() {}
}
