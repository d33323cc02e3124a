package com.zalrovio.specgine.states

/**
 * Rule: the entity has no A.
 */
class No[A] extends ComponentsRule
