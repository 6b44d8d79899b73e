/*
 * Packs many two-argument callbacks into one class, with the fixed index choosing the branch:
 * consent timestamp storage, fold steps over context elements, string-list matching, event
 * comparison and context combination. Each branch casts its arguments to the types it needs, so a
 * mismatched argument throws ClassCastException. In the fold-style branches the first argument is
 * the running accumulator, the second is the next element, and the return value becomes the next
 * accumulator.
 */
package app.functions

import text.NumberParser
import text.StringMatcher

import consent.Context2

import coroutines.ContinuationElement

import tokens.Token

import com.brimelio.BrimeLioEvent

import org.slf4j.helpers.n_2

import context.CombinedContext
import context.Context
import context.Element
import context.EmptyContext
import context.InterceptorElement
import context.InterceptorKey

/**
 * Two-argument callbacks, selected by [index].
 */
public class SwitchFunction2(
    @JvmField public val index: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (index) {
        0 -> {
            val consent = arg2 as Long
            (arg1 as Context2).writeConsent(consent)
            Unit
        }

        1 -> {
            val ctx = arg1 as Context2
            val consent = arg2 as Long

            // Read, compare and write happen under one lock, so two callers cannot both read the
            // same stored value and then overwrite each other. Example: stored 500 and new 300
            // calls writeConsent(300) and then commits 300; new 700 changes nothing; with nothing
            // stored, only the preference write runs.
            synchronized(Context2.LOCK) {
                val storedConsent = if (ctx.prefs.contains(ctx.key)) {
                    ctx.prefs.getLong(ctx.key, 0)
                } else {
                    null
                }

                // only an earlier timestamp replaces the stored one
                if (storedConsent == null || storedConsent > consent) {
                    if (storedConsent != null) {
                        ctx.writeConsent(consent)
                    }
                    // check throws IllegalStateException when commit reports failure.
                    check(ctx.prefs.edit().putLong(ctx.key, consent).commit()) { "the native crash preferences could not be written" }
                }
            }
            Unit
        }

        2 -> {
            // Returns the accumulator unchanged; the element is only cast.
            val acc = arg1 as Boolean
            (arg2 as Element)
            acc
        }

        3 -> {
            val acc = arg1 as Context
            acc.plus(arg2 as Element)
        }

        4 -> {
            val acc = arg1 as Context
            acc.plus(arg2 as Element)
        }

        5 -> {
            val set = arg1 as List<String>
            val value = arg2 as String
            // An empty list gives false here and true in the negated branches.
            set.any { StringMatcher.matches(value, it, true) }
        }

        6 -> {
            val set = arg1 as List<String>
            val value = (arg2 as String)
            !set.any { StringMatcher.matches(value, it, true) }
        }

        7 -> {
            val set = arg1 as List<String>
            val value = arg2 as String
            set.any { n_2.F(value, it) }
        }

        8 -> {
            val set = arg1 as List<String>
            val value = (arg2 as String)
            !set.any { n_2.F(value, it) }
        }

        9 -> {
            val set = arg1 as List<String>
            val value = arg2 as String
            set.any { value == it }
        }

        10 -> {
            val set = arg1 as List<String>
            val value = (arg2 as String)
            !set.any { value == it }
        }

        11 -> {
            val set = arg1 as List<String>
            val a = arg2 as String
            // A value that does not parse gives false, and list entries that do not parse are
            // skipped. Example: value "5" with ["x", "3"] gives true because 5 > 3.
            val b = a.parseOrNull()
            b != null && set.any { target ->
                target.parseOrNull()?.let { b > it } == true
            }
        }

        12 -> {
            val set = arg1 as List<String>
            val a = arg2 as String
            val b = a.parseOrNull()
            b != null && set.any { target ->
                target.parseOrNull()?.let { b < it } == true
            }
        }

        13 -> {
            val c = arg1 as Int
            (arg2 as Element)
            // Counts elements: folding from 0 over three elements yields 3.
            c + 1
        }

        14 -> {
            val a = arg2 as Element
            // A non-Int accumulator counts as 1; only a continuation element changes the result,
            // and a zero count returns the element itself instead of a number.
            val n = arg1 as? Int ?: 1
            if (a is ContinuationElement) {
                if (n == 0) a else n + 1
            } else {
                arg1
            }
        }

        15 -> {
            val a = arg1 as ContinuationElement?
            val e = arg2 as Element
            // Keeps the first continuation element found, and later ones never replace it.
            a ?: e as? ContinuationElement
        }

        16 -> {
            val acc = arg1 as Token
            arg2 as Element
            acc
        }

        17 -> {
            val different = arg1 as BrimeLioEvent
            val it = arg2 as BrimeLioEvent
            // Missing properties or session ids read as null, so two events that both lack one
            // match when their distinct ids match.
            different.distinctId == it.distinctId &&
                (different.properties?.get("\$session_id") as? String) == (it.properties?.get("\$session_id") as? String)
        }

        18 -> {
            val normalize = arg1 as String
            val action = arg2 as Element
            // Joins element strings with commas: starting from "" over A and then B gives "A, B".
            if (normalize.isEmpty()) {
                action.toString()
            } else {
                "$normalize, $action"
            }
        }

        else -> {
            val acc = arg1 as Context
            val element = arg2 as Element

            var result: Context = element

            // Drops any element with the same key, so the new element replaces it instead of
            // appearing twice.
            val removed = acc.minusKey(element.key)

            // When an interceptor is present, it is pulled out and placed first in the outer
            // CombinedContext. Example: acc holding X and interceptor I, plus Y, gives
            // CombinedContext(I, CombinedContext(Y, X)).
            if (removed !== EmptyContext) {
                val interceptor = removed[InterceptorKey] as InterceptorElement?
                if (interceptor == null) {
                    result = CombinedContext(element, removed)
                } else {
                    val left = removed.minusKey(InterceptorKey)
                    result = if (left === EmptyContext) {
                        CombinedContext(interceptor, element)
                    } else {
                        CombinedContext(
                            interceptor,
                            CombinedContext(element, left),
                        )
                    }
                }
            }

            result
        }
    }

    /**
     * A null result makes the comparison branches treat the text as not comparable.
     */
    private fun String.parseOrNull(): Double? = NumberParser.parseDouble(this)
}
