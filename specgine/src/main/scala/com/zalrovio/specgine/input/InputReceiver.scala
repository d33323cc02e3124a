/*
 * Empty marker type that every receiver trait extends, so one manager or queue can accept any of
 * them.
 */
package com.zalrovio.specgine.input

trait InputReceiver
