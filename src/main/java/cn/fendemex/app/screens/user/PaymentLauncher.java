package cn.fendemex.app.screens.user;

/**
 * Has no members; it only gives launchers a common type.
 */
public interface PaymentLauncher {}
