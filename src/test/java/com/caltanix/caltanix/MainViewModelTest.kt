package com.caltanix.caltanix

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {

    // K7: search keys are saved once per key and listed newest first through MainActivity's view model
    @Test
    fun searchKeysAreSavedOncePerKeyNewestFirst() = runBlocking {
        val viewModel = launchMainActivity().mainViewModel
        viewModel.saveSearchKey("三国")
        Thread.sleep(5)
        viewModel.saveSearchKey("水浒")
        Thread.sleep(5)
        viewModel.saveSearchKey("三国")
        assertEquals(listOf("三国", "水浒"), viewModel.getSearchKeyList().map { it.searchKey })
    }
}
