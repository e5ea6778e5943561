package cn.fendemex.app.screens.login;

/**
 * Empty Login Holder
 */
public final class EmptyLoginHolder {

}
