/*
 * Declares Processor as a trait that adds nothing beyond ProcessorImplementation.
 */
package com.zalrovio.specgine.states

trait Processor extends ProcessorImplementation
