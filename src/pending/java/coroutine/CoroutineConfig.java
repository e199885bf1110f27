/*
 * Configuration holder for five function objects that are stored unchanged from the constructor.
 * The sink field is declared as FunctionAction, but the constructor only accepts an
 * ErrorStateHandler for it.
 */
package coroutine;

import app.util.ErrorStateHandler;

import callbacks.FunctionAction;
import callbacks.FunctionThreeAction;

import config.BaseConfig;

import kotlin.jvm.functions.Function2;

public final class CoroutineConfig extends BaseConfig {
    public final Function2 transform;

    public final Function2 reduce;

    public final FunctionAction scope;

    public final FunctionThreeAction source;

    public final FunctionAction sink;

    public CoroutineConfig(Function2 transform, Function2 reduce, FunctionAction scope, FunctionThreeAction source, ErrorStateHandler sink) {
        super();
        this.transform = transform;
        this.reduce = reduce;
        this.scope = scope;
        this.source = source;
        this.sink = sink;
    }
}
