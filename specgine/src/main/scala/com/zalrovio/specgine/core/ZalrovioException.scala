/*
 * Exception whose toString puts a fixed label before the message it was built with.
 */
package com.zalrovio.specgine.core

class ZalrovioException(message: String) extends Exception {
	override def toString() = "ZalroVio Exception : " + message
}
