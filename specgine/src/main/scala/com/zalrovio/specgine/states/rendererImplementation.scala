/*
 * Mirrors the processor traits for drawing: renderAll either calls one render hook or walks single
 * entities or entity pairs between beginRender and endRender. Every hook defaults to a no-op.
 */
package com.zalrovio.specgine.states

trait RendererImplementation
{
    def renderAll(alpha: Float): Unit
}

trait Renderer0 extends RendererImplementation
{
    def render(alpha: Float): Unit = {}

    def renderAll(alpha: Float): Unit = render(alpha)
}

trait Renderer1 extends RendererImplementation with EntityLoop1
{
    def beginRender(alpha: Float): Unit = {}
    def endRender(alpha: Float): Unit = {}
    def render(alpha: Float, e1: Entity): Unit = {}

    def renderAll(alpha: Float) =
    {
        // Both bracket hooks run once per call even when no entity is visited, and every call
        // receives the same alpha.
        beginRender(alpha)
        foreachEntity1(render(alpha, _))
        endRender(alpha)
    }
}

trait Renderer2 extends RendererImplementation with EntityLoop2
{
    def beginRender(alpha: Float): Unit = {}
    def endRender(alpha: Float): Unit = {}
    def render(alpha: Float, e1: Entity, e2: Entity): Unit = {}

    def renderAll(alpha: Float) =
    {
        beginRender(alpha)
        foreachEntity2(render(alpha, _, _))
        endRender(alpha)
    }
}
