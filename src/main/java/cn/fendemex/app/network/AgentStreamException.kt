/*
 * Plain Exception subclass holding only a message; it adds no fields or behavior.
 */
package cn.fendemex.app.network

class AgentStreamException(message: String) : Exception(message)
