/*
 * Runtime exception holding a message or a cause, plus an optional integer code that the
 * message-only constructor leaves null.
 */
package com.talnodex.lib_base.http.exception

class ApiException : RuntimeException {

    private var code: Int? = null

    constructor(message: String) : super(Throwable(message))

    constructor(message: String, code: Int) : super(Throwable(message)) {
        this.code = code
    }

    constructor(throwable: Throwable, code: Int) : super(throwable) {
        this.code = code
    }

}
