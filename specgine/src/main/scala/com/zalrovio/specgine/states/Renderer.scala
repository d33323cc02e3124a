/*
 * Groups the render contract under one trait that adds no members.
 */
package com.zalrovio.specgine.states

trait Renderer extends RendererImplementation
