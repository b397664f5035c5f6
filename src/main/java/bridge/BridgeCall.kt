package bridge

import io.flutter.plugin.common.MethodCall

/** The Flutter call handed to a method handler. */
typealias BridgeCall = MethodCall
