package cn.fendemex.stt;

public final class R {

    private R() {}
}
