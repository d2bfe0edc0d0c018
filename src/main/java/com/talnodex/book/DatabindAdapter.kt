/*
 * Declares an empty class that has no members and no behaviour.
 */
package com.talnodex.book

class DatabindAdapter {
}
