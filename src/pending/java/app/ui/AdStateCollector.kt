package app.ui

import app.sync.ContentTask

import yi.e_2
import yi.f_2

suspend fun AdStateCollector(item: f_2<AdState>, flow: e_2<AppAdState?>) {
    // Wraps item in a ContentTask tagged 1 before passing it to flow.
    flow.c(ContentTask(item, 1))
}
