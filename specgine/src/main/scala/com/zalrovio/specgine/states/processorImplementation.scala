/*
 * Defines the per-tick update contract processAll in three forms: a plain hook, a loop over single
 * entities and a loop over entity pairs. Every hook defaults to a no-op.
 */
package com.zalrovio.specgine.states

trait ProcessorImplementation
{
    def processAll(dt: Float): Unit
}

trait Processor0 extends ProcessorImplementation
{
    def process(dt: Float): Unit = {}

    def processAll(dt: Float): Unit = process(dt)
}

trait Processor1 extends ProcessorImplementation with EntityLoop1
{
    def begin(dt: Float): Unit = {}
    def end(dt: Float): Unit = {}
    def process(dt: Float, e1: Entity): Unit = {}

    def processAll(dt: Float): Unit =
    {
        // begin runs once before the loop and end once after it, even when the loop visits
        // nothing.
        begin(dt)
        foreachEntity1(process(dt, _))
        end(dt)
    }
}

trait Processor2 extends ProcessorImplementation with EntityLoop2
{
    def begin(dt: Float): Unit = {}
    def end(dt: Float): Unit = {}
    def process(dt: Float, e1: Entity, e2: Entity): Unit = {}

    def processAll(dt: Float): Unit =
    {
        begin(dt)
        foreachEntity2(process(dt, _, _))
        end(dt)
    }
}
