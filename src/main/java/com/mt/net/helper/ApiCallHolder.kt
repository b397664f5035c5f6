/*
 * Declares an empty singleton object with no members.
 */
package com.mt.net.helper

object ApiCallHolder
