#!/usr/bin/env python3
"""Stand-in for the member backend, not part of this app: member updates, each handed out once, and
phone-visit engagements that the provider POSTs start and end (body: the reason), in memory.
Usage: python3 stubs/backend.py [port], 8765 by default (the app's server_url)."""
import json
import sys
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

lock = threading.Lock()
updates = []
engagements = {}


def respond(path, body):
    """Returns the answer to a GET (body None) or POST of that path, None where there is none."""
    if path == ["member", "updates"] and body is None:
        answer = updates[:]
        updates.clear()
        return answer
    if path == ["member", "updates"]:
        return updates.append(body) or {}
    if len(path) != 3 or path[0] != "engagements":
        return None
    e = engagements.setdefault(path[1], {"status": "waiting", "endReason": None})
    if (path[2], body) == ("status", None):
        return {"status": e["status"], "endReason": e["endReason"]}
    if (path[2], body) == ("wrapup", None) and "end" in e:
        return {"duration": int(e["end"] - e.get("start", e["end"]))}
    if path[2] == "start" and body is not None:
        return e.update(status="started", start=time.time()) or {}
    if path[2] == "end" and body is not None:
        return e.update(status="finished", end=time.time(), endReason=body or "provider_end") or {}
    return None


class Handler(BaseHTTPRequestHandler):
    def do_GET(self, body=None):
        with lock:
            answer = respond(self.path.strip("/").split("/"), body)
        data = json.dumps(answer).encode()
        self.send_response(404 if answer is None else 200)
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        self.do_GET(self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode())

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
