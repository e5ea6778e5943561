package cn.fendemex.app

/**
 * Whether this platform offers the operator one-key login (Aliyun number authentication); on
 * Android it does, so the login screen starts preparing it at once.
 */
fun isOneKeyLoginSupported(): Boolean = true
