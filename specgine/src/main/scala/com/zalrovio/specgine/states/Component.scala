package com.zalrovio.specgine.states

/**
 * What entities are made of: a game's components are case classes that extend it, and a
 * [[com.zalrovio.specgine.states.World]] keeps each entity's set of them.
 */
trait Component
