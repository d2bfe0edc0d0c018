package com.talnodex.book.bean

/**
 * qr is the login QR code image; check identifies it when polling for the token.
 */
data class WXLoginBean(
    val qr: String,
    val check: String
)
